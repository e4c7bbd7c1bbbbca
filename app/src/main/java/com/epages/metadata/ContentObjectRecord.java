package com.epages.metadata;

/**
 * One attribute value of a content object: the object's class, the attribute's alias, the value.
 */
public final class ContentObjectRecord {

    private final String className;
    private final String alias;
    private final String value;

    public ContentObjectRecord(String className, String alias, String value) {
        this.className = className;
        this.alias = alias;
        this.value = value;
    }

    public String getClassName() {
        return className;
    }

    public String getAlias() {
        return alias;
    }

    public String getValue() {
        return value;
    }
}
