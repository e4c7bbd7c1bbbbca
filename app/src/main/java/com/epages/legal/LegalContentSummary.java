/*
 * Groups the four legal pages for the summary response as a Spring HATEOAS resource, so it also
 * carries the links added by LegalContentResource. Each page is held only as a ContentPageSummary,
 * and propOrder places the links after the pages.
 */
package com.epages.legal;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.springframework.hateoas.ResourceSupport;

@XmlRootElement
@XmlType(propOrder = { "contactInformation", "privacyPolicy", "termsAndConditions", "rightsOfWithdrawal", "links" })
public class LegalContentSummary extends ResourceSupport {

    private ContentPageSummary contactInformation;
    private ContentPageSummary privacyPolicy;
    private ContentPageSummary termsAndConditions;
    private ContentPageSummary rightsOfWithdrawal;

    // The element type is declared as ContentPageSummary, whose only property is the name, so a
    // binding that honours it writes each page as its name rather than every IContentPage field.
    // The three getters below follow the same rule.
    @XmlElement(type = ContentPageSummary.class)
    public ContentPageSummary getContactInformation() {
        return contactInformation;
    }

    public void setContactInformation(ContentPageSummary cInfoSummary) {
        this.contactInformation = cInfoSummary;
    }

    @XmlElement(type = ContentPageSummary.class)
    public ContentPageSummary getPrivacyPolicy() {
        return privacyPolicy;
    }

    public void setPrivacyPolicy(ContentPageSummary privacyPolicy) {
        this.privacyPolicy = privacyPolicy;
    }

    @XmlElement(type = ContentPageSummary.class)
    public ContentPageSummary getTermsAndConditions() {
        return termsAndConditions;
    }

    public void setTermsAndConditions(ContentPageSummary termsAndConditions) {
        this.termsAndConditions = termsAndConditions;
    }

    @XmlElement(type = ContentPageSummary.class)
    public ContentPageSummary getRightsOfWithdrawal() {
        return rightsOfWithdrawal;
    }

    public void setRightsOfWithdrawal(ContentPageSummary rightsOfWithdrawal) {
        this.rightsOfWithdrawal = rightsOfWithdrawal;
    }

}
