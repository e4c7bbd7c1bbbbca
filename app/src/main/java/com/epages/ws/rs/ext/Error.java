/*
 * Bean serialized as the body of an error response, holding a numeric status and a message.
 */
package com.epages.ws.rs.ext;

import javax.ws.rs.core.Response;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The body of an error response.
 */
@XmlRootElement
public class Error {

    private int status;
    private String message;

    public Error() {
    }

    public Error(String message) {
        this.message = message;
    }

    public Error(Response.StatusType status, String message) {
        // Only the numeric code of the status is kept. The message-only constructor leaves status
        // at 0.
        this.status = status.getStatusCode();
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
