// Stand-in for the EP6 SOAP client: the error of one item of a web service result.
package de.epages.ws.common.model;

public class TError {

    private String message;

    public TError() {
    }

    public TError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
