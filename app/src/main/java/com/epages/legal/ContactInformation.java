/*
 * Stores the contact fields (address, company, phone, fax, email, contact person and job title)
 * itself, and reads and writes name, title, navigation caption and both descriptions through a
 * wrapped IContentPage. The wrapped page is excluded from binding, so a serializer sees one flat
 * object. That object's property order is fixed by propOrder, which mixes the delegated properties
 * with the object's own.
 */
package com.epages.legal;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement
@XmlType(propOrder = { "name", "title", "navigationCaption", "shortDescription", "description", "company", "contactPerson", "contactPersonJobTitle", "address",
        "phone", "fax", "email" })
public class ContactInformation implements IContentPage {

    private String address;
    private String company;
    private String phone;
    private String fax;
    private String email;
    private String contactPerson;
    private String contactPersonJobTitle;
    // Every IContentPage accessor here forwards to this delegate, so setContentPage must be called
    // before any of them, or they throw NullPointerException. It is transient so its values are
    // bound only through the delegating getters, not as a nested object.
    @XmlTransient
    private IContentPage contentPage;

    // Only assigns the reference; values set earlier through the page setters stay on the previous
    // delegate and are not carried over.
    public void setContentPage(IContentPage contentPage) {
        this.contentPage = contentPage;
    }

    @Override
    public String getName() {
        // Forwards to the delegate, as do the other page accessors below; nothing about the page
        // is stored in this object.
        return contentPage.getName();
    }

    @Override
    public void setName(String name) {
        contentPage.setName(name);
    }

    @Override
    public String getNavigationCaption() {
        return contentPage.getNavigationCaption();
    }

    @Override
    public void setNavigationCaption(String navigationCaption) {
        contentPage.setNavigationCaption(navigationCaption);
    }

    @Override
    public String getDescription() {
        return contentPage.getDescription();
    }

    @Override
    public void setDescription(String text) {
        contentPage.setDescription(text);
    }

    @Override
    public String getShortDescription() {
        return contentPage.getShortDescription();
    }

    @Override
    public void setShortDescription(String description) {
        contentPage.setShortDescription(description);
    }

    @Override
    public String getTitle() {
        return contentPage.getTitle();
    }

    @Override
    public void setTitle(String title) {
        contentPage.setTitle(title);
    }

    // When built by ContactInformationBuilder, holds HTML already passed through HtmlCleaner with
    // the shop base URI; the other contact fields are stored as given.
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    // The builder fills this from the ContactPersonSynonym alias, not from an alias named after
    // the job title.
    public String getContactPersonJobTitle() {
        return contactPersonJobTitle;
    }

    public void setContactPersonJobTitle(String contactPersonJobTitle) {
        this.contactPersonJobTitle = contactPersonJobTitle;
    }

}
