/*
 * A mutable JAXB bean for one search hit, read and written through its getter and setter pairs;
 * every field starts null, the object id included, since it is an Integer rather than an int.
 */
package com.epages.search.api.model;

import com.epages.commons.guid.GUID;

import java.util.Map;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * One product found in the index.
 */
@XmlRootElement
public class ProductResult {

    /**
     * Boxed, so an absent object id stays null instead of becoming 0.
     */
    private Integer objectId;
    private String name;
    private String alias;
    private String imagePath;
    private String path;
    /**
     * Two separate GUIDs; nothing in this class ties guid to mainGuid.
     */
    private GUID guid;
    private GUID mainGuid;
    /**
     * Kept by reference: the setter stores the given map and the getter returns that same map, so
     * later changes by the caller show through.
     */
    private Map<String, String> preselectedAttributes;

    public Integer getObjectId() {
        return objectId;
    }

    public void setObjectId(Integer objectId) {
        this.objectId = objectId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public GUID getGuid() {
        return guid;
    }

    public void setGuid(GUID guid) {
        this.guid = guid;
    }

    public GUID getMainGuid() {
        return mainGuid;
    }

    public void setMainGuid(GUID mainGuid) {
        this.mainGuid = mainGuid;
    }

    public Map<String, String> getPreselectedAttributes() {
        return preselectedAttributes;
    }

    public void setPreselectedAttributes(Map<String, String> preselectedAttributes) {
        this.preselectedAttributes = preselectedAttributes;
    }
}
