package com.epages.amazon.payments;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import java.util.List;

import org.joda.time.DateTime;

/**
 * An order reference as the callers and EP6 receive it, in JSON.
 */
final class OrderReferenceInfo {

    /**
     * What keeps an order reference from being confirmed; the constants are Amazon's constraint IDs.
     */
    enum Constraint {
        ShippingAddressNotSet, PaymentPlanNotSet, AmountNotSet, PaymentMethodNotAllowed
    }

    private String id;
    private OrderReferenceStatus status;
    private AddressInfo address;
    // written as an ISO 8601 date, not as the bean DateTime is
    @JsonSerialize(using = ToStringSerializer.class)
    private DateTime createdOn;
    private List<Constraint> constraints;
    private String buyerEmail;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public OrderReferenceStatus getStatus() {
        return status;
    }

    public void setStatus(OrderReferenceStatus status) {
        this.status = status;
    }

    public AddressInfo getAddress() {
        return address;
    }

    public void setAddress(AddressInfo address) {
        this.address = address;
    }

    public DateTime getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(DateTime createdOn) {
        this.createdOn = createdOn;
    }

    public List<Constraint> getConstraints() {
        return constraints;
    }

    public void setConstraints(List<Constraint> constraints) {
        this.constraints = constraints;
    }

    public String getBuyerEmail() {
        return buyerEmail;
    }

    public void setBuyerEmail(String buyerEmail) {
        this.buyerEmail = buyerEmail;
    }
}
