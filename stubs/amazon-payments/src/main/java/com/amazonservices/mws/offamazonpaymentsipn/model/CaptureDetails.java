// Stand-in for the Amazon payments notification (IPN) model: the members the program calls.
package com.amazonservices.mws.offamazonpaymentsipn.model;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Getters only; the library's class also has setters and maps more elements, which JAXB skips
 * here.
 */
public class CaptureDetails {

    @XmlElement(name = "AmazonCaptureId")
    private String amazonCaptureId;

    @XmlElement(name = "CaptureReferenceId")
    private String captureReferenceId;

    @XmlElement(name = "CaptureAmount")
    private Price captureAmount;

    @XmlElement(name = "CaptureStatus")
    private Status captureStatus;

    @XmlElement(name = "CreationTimestamp")
    private XMLGregorianCalendar creationTimestamp;

    public String getAmazonCaptureId() {
        return amazonCaptureId;
    }

    public String getCaptureReferenceId() {
        return captureReferenceId;
    }

    public Price getCaptureAmount() {
        return captureAmount;
    }

    public Status getCaptureStatus() {
        return captureStatus;
    }

    public XMLGregorianCalendar getCreationTimestamp() {
        return creationTimestamp;
    }
}
