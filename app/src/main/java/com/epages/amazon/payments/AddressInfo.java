/*
 * Copies the seven fields of an Amazon model Address into final fields when constructed, so
 * setting the Address's fields afterwards does not change the copy; the getters only read the
 * stored values back, and Jackson writes them out through those getters.
 */
package com.epages.amazon.payments;

import com.amazonservices.mws.offamazonpayments.model.Address;

/**
 * A copy of an Amazon address for the callers.
 */
final class AddressInfo {

    private final String name;
    private final String addressLine1;
    private final String addressLine2;
    private final String city;
    private final String postalCode;
    private final String countryCode;
    private final String phone;

    /**
     * A null address throws NullPointerException at the first getter call; a null field of the
     * address is kept as null.
     */
    public AddressInfo(Address address) {
        this.name = address.getName();
        this.addressLine1 = address.getAddressLine1();
        this.addressLine2 = address.getAddressLine2();
        this.city = address.getCity();
        this.postalCode = address.getPostalCode();
        this.countryCode = address.getCountryCode();
        this.phone = address.getPhone();
    }

    public String getName() {
        return name;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public String getCity() {
        return city;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getPhone() {
        return phone;
    }
}
