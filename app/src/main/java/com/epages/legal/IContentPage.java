/*
 * Read-write view of a content page's name, navigation caption, title, body description and short
 * description, extending the name-only summary view.
 */
package com.epages.legal;

public interface IContentPage extends ContentPageSummary {

    @Override
    String getName();

    void setName(String name);

    String getNavigationCaption();

    void setNavigationCaption(String navigationCaption);

    void setDescription(String description);

    String getDescription();

    String getShortDescription();

    void setShortDescription(String shortDescription);

    String getTitle();

    void setTitle(String title);

}
