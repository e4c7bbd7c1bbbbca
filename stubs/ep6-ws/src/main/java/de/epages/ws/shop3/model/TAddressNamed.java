// Stand-in for the EP6 SOAP client: an address; the country is its ISO 3166 numeric code.
package de.epages.ws.shop3.model;

import java.math.BigInteger;
import java.util.Calendar;

public class TAddressNamed {

    private BigInteger countryID;

    private String email;

    private String city;

    private String firstName;

    private String lastName;

    private String company;

    private String salutation;

    private String state;

    private String street;

    private String street2;

    private String title;

    private String vatId;

    private Calendar birthday;

    private String zipcode;

    public BigInteger getCountryID() {
        return countryID;
    }

    public void setCountryID(BigInteger countryID) {
        this.countryID = countryID;
    }

    public String getEMail() {
        return email;
    }

    public void setEMail(String email) {
        this.email = email;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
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

    public String getSalutation() {
        return salutation;
    }

    public void setSalutation(String salutation) {
        this.salutation = salutation;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreet2() {
        return street2;
    }

    public void setStreet2(String street2) {
        this.street2 = street2;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVATID() {
        return vatId;
    }

    public void setVATID(String vatId) {
        this.vatId = vatId;
    }

    public Calendar getBirthday() {
        return birthday;
    }

    public void setBirthday(Calendar birthday) {
        this.birthday = birthday;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }
}
