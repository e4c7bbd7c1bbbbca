/*
 * Maps a cart address onto the SOAP named-address model, copying the fields one by one. A null
 * address yields null, which is how an empty billing or shipping slot reaches the SOAP update. The
 * country is sent as its numeric ISO 3166 code, so "DE" becomes 276.
 */
package com.epages.cart;

import com.neovisionaries.i18n.CountryCode;

import de.epages.ws.shop3.model.TAddressNamed;

import java.math.BigInteger;

import org.springframework.core.convert.converter.Converter;

final class AddressConverter implements Converter<Address, TAddressNamed> {

    @Override
    public TAddressNamed convert(Address address) {
        if (address == null) {
            return null;
        }
        TAddressNamed soapAddress = new TAddressNamed();
        // CountryCode.getByCode returns null for an unknown code, and then no country ID is set at
        // all.
        CountryCode countryCode = CountryCode.getByCode(address.getCountry());
        if (countryCode != null) {
            soapAddress.setCountryID(BigInteger.valueOf(countryCode.getNumeric()));
        }
        if (address.getEmailAddress() != null) {
            soapAddress.setEMail(address.getEmailAddress());
        }
        soapAddress.setCity(address.getCity());
        soapAddress.setFirstName(address.getFirstName());
        soapAddress.setLastName(address.getLastName());
        soapAddress.setCompany(address.getCompany());
        soapAddress.setSalutation(address.getSalutation());
        soapAddress.setState(address.getState());
        soapAddress.setStreet(address.getStreet());
        soapAddress.setStreet2(address.getStreetDetails());
        soapAddress.setTitle(address.getTitle());
        soapAddress.setVATID(address.getVatId());
        // The birthday is optional and is sent as a calendar at the start of that day.
        if (address.getBirthday() != null) {
            soapAddress.setBirthday(address.getBirthday().toDateTimeAtStartOfDay().toGregorianCalendar());
        }
        soapAddress.setZipcode(address.getZipCode());
        return soapAddress;
    }

}
