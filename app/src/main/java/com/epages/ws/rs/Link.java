/*
 * Plain bean for a link with href, rel and an optional title. The two-argument constructor
 * delegates with a null title, and the no-argument constructor plus setters let serializers fill
 * an instance field by field.
 */
package com.epages.ws.rs;

/**
 * A link of a REST resource: its href, its relation and an optional title.
 */
public class Link {

    private String href;
    private String rel;
    private String title;

    public Link() {
    }

    public Link(String href, String rel) {
        this(href, rel, null);
    }

    public Link(String href, String rel, String title) {
        this.href = href;
        this.rel = rel;
        this.title = title;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getRel() {
        return rel;
    }

    public void setRel(String rel) {
        this.rel = rel;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
