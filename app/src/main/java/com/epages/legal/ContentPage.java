/*
 * A mutable bean for one legal page. It only stores the five strings its setters receive and
 * returns them, with no checks or defaults, so each field stays null until it is set. propOrder
 * fixes the order of the XML elements; a new property must also be listed there, or JAXB rejects
 * the class.
 */
package com.epages.legal;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A legal page of a shop, filled by ContentPageBuilder.
 */
@XmlRootElement
@XmlType(propOrder = { "name", "title", "navigationCaption", "shortDescription", "description" })
public class ContentPage implements IContentPage {

    private String name;
    private String title;
    private String navigationCaption;
    private String shortDescription;
    private String description;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getNavigationCaption() {
        return navigationCaption;
    }

    @Override
    public void setNavigationCaption(String navigationCaption) {
        this.navigationCaption = navigationCaption;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String getShortDescription() {
        return shortDescription;
    }

    @Override
    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }
}
