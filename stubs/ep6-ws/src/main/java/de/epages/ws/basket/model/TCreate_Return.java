// Stand-in for the EP6 SOAP client: the result of one created basket: its path, or an error.
package de.epages.ws.basket.model;

import de.epages.ws.common.model.TError;

public class TCreate_Return {

    private TError error;

    private String path;

    public TError getError() {
        return error;
    }

    public void setError(TError error) {
        this.error = error;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
