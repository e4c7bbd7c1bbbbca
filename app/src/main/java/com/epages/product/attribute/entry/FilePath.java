/*
 * Wraps a path string with equality and hash taken from that string alone, so equal paths collapse
 * as map keys or set members.
 */
package com.epages.product.attribute.entry;

public final class FilePath {

    private final String pathString;

    public FilePath(String pathString) {
        this.pathString = pathString;
    }

    public String getPathString() {
        return pathString;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof FilePath && pathString.equals(((FilePath) obj).pathString);
    }

    @Override
    public int hashCode() {
        return pathString.hashCode();
    }
}
