/*
 * A JAXB bean for one resource id; the no-argument constructor and the setter let it be read from
 * XML or JSON.
 */
package com.epages.index.entities;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * One item to index: a shop or product GUID.
 */
@XmlRootElement(name = "indexItem")
public class IndexItem {

    private String resourceId;

    public IndexItem() {
    }

    public IndexItem(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    @Override
    public String toString() {
        // Prints the bare id, so a list of items prints as [id1, id2].
        return resourceId;
    }
}
