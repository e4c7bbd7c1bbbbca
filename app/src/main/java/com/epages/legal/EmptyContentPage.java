/*
 * Provides an IContentPage that stores nothing, so every instance reads the same as any other, and
 * JAXB output of one has only null properties.
 */
package com.epages.legal;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Null-object page used when no record list exists: every getter returns null and every setter
 * discards its argument.
 */
@XmlRootElement
@XmlType(propOrder = { "name", "title", "navigationCaption", "shortDescription", "description" })
public class EmptyContentPage implements IContentPage {

    @Override
    public String getName() {
        return null;
    }

    @Override
    public void setName(String name) {
    }

    @Override
    public String getNavigationCaption() {
        return null;
    }

    @Override
    public void setNavigationCaption(String navigationCaption) {
    }

    // The setter comes before the getter here, unlike the other pairs, but this does not matter
    // because JAXB takes the element order from propOrder.
    @Override
    public void setDescription(String description) {
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public String getShortDescription() {
        return null;
    }

    @Override
    public void setShortDescription(String shortDescription) {
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void setTitle(String title) {
    }

}
