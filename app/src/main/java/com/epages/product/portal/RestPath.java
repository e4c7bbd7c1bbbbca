package com.epages.product.portal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The shop's answer naming a file by its path.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RestPath {

    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
