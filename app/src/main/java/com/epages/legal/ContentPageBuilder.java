/*
 * Turns a flat list of content-object records into one content page. It keeps only records whose
 * class name equals the given one and maps each record's alias to a page property. The list is
 * held, not copied, and is exposed together with the base URI so ContactInformationBuilder can
 * reuse both for a second pass.
 */
package com.epages.legal;

import com.epages.commons.builder.IBuilder;
import com.epages.commons.html.HtmlCleaner;
import com.epages.metadata.ContentObjectRecord;

import java.util.List;

class ContentPageBuilder implements IBuilder<IContentPage> {

    static final String NAME = "Name";
    static final String NAVIGATION_CAPTION = "NavigationCaption";
    /**
     * Alias for the page body, which is stored as the description; the Description alias goes to
     * the short description instead.
     */
    static final String TEXT = "Text";
    static final String DESCRIPTION = "Description";
    static final String TITLE = "Title";

    private final String className;
    private final String baseUri;
    private final List<ContentObjectRecord> contentObjectRecords;

    public ContentPageBuilder(String className, String baseUri, List<ContentObjectRecord> contentObjectRecords) {
        this.className = className;
        this.baseUri = baseUri;
        this.contentObjectRecords = contentObjectRecords;
    }

    String getBaseUri() {
        return baseUri;
    }

    List<ContentObjectRecord> getContentObjectRecords() {
        return contentObjectRecords;
    }

    @Override
    public IContentPage build() {

        // With no list there is nothing to map, so an EmptyContentPage is returned instead of a
        // ContentPage.
        if (contentObjectRecords == null) {
            return new EmptyContentPage();
        }

        ContentPage cp = new ContentPage();

        for (ContentObjectRecord coRecord : contentObjectRecords) {

            // Records with a null class name do not match; className itself must be non-null,
            // since equals is called on it.
            if (!className.equals(coRecord.getClassName())) {
                continue;
            }

            switch (coRecord.getAlias()) {
            case NAME:
                cp.setName(coRecord.getValue());
                break;
            case NAVIGATION_CAPTION:
                cp.setNavigationCaption(coRecord.getValue());
                break;
            case TEXT:
                // Text and Description values are cleaned as HTML against the base URI, while
                // Name, NavigationCaption and Title are copied as they are. A repeated alias keeps
                // the last value in list order.
                cp.setDescription(HtmlCleaner.cleanHtml(coRecord.getValue(), baseUri));
                break;
            case DESCRIPTION:
                cp.setShortDescription(HtmlCleaner.cleanHtml(coRecord.getValue(), baseUri));
                break;
            case TITLE:
                cp.setTitle(coRecord.getValue());
                break;
            default:
                continue;
            }

        }

        return cp;
    }

}
