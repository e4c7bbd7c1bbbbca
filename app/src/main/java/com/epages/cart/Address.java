/*
 * Holds the address fields shared by the billing and shipping subclasses, with bean-validation
 * rules and Jackson mapping. Last name and country are required, and an email address, when set,
 * must be well formed. The birthday is a Joda LocalDate that is written with its toString and read
 * by Jackson's Joda deserializer.
 */
package com.epages.cart;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.fasterxml.jackson.datatype.joda.deser.LocalDateDeserializer;

import org.hibernate.validator.constraints.Email;
import org.hibernate.validator.constraints.NotBlank;
import org.joda.time.LocalDate;

/**
 * An address of a cart as the shop's REST API sends it: the country as ISO 3166 alpha-2 code, the
 * birthday as yyyy-MM-dd. Unset fields are left out.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public abstract class Address {

    private String salutation;
    private String title;
    private String firstName;
    @NotBlank
    private String lastName;
    private String company;
    private String street;
    private String streetDetails;
    private String zipCode;
    private String city;
    private String state;
    /**
     * Required like the last name, so a country of only spaces fails validation.
     */
    @NotBlank
    private String country;
    @Email
    private String emailAddress;
    private String vatId;
    /**
     * ToStringSerializer writes the Joda LocalDate as its ISO text, e.g. 1985-07-14, and
     * LocalDateDeserializer reads that form back.
     */
    @JsonSerialize(using = ToStringSerializer.class)
    @JsonDeserialize(using = LocalDateDeserializer.class)
    private LocalDate birthday;

    public String getSalutation() {
        return salutation;
    }

    public void setSalutation(String salutation) {
        this.salutation = salutation;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreetDetails() {
        return streetDetails;
    }

    public void setStreetDetails(String streetDetails) {
        this.streetDetails = streetDetails;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    /**
     * Setting null drops the property from the JSON output because of the class-level NON_NULL
     * rule.
     */
    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getVatId() {
        return vatId;
    }

    public void setVatId(String vatId) {
        this.vatId = vatId;
    }

    public LocalDate getBirthday() {
        return birthday;
    }

    /**
     * Null removes the birthday from the output in the same way.
     */
    public void setBirthday(LocalDate birthday) {
        this.birthday = birthday;
    }
}
