/*
 * Translates a full order-reference query result into OrderReferenceInfo: id, state, shipping
 * address, creation time, constraints and buyer email. Optional parts become null or an empty list
 * when absent. The status and creation timestamp must be present, or the conversion fails with
 * NullPointerException.
 */
package com.epages.amazon.payments;

import com.amazonservices.mws.offamazonpayments.model.Constraints;
import com.amazonservices.mws.offamazonpayments.model.Destination;
import com.amazonservices.mws.offamazonpayments.model.OrderReferenceDetails;
import com.epages.amazon.payments.OrderReferenceInfo.Constraint;
import com.epages.amazon.payments.OrderReferenceStatus.State;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;
import org.springframework.core.convert.converter.Converter;

final class OrderReferenceDetailsConverter implements Converter<OrderReferenceDetails, OrderReferenceInfo> {

    @Override
    public OrderReferenceInfo convert(OrderReferenceDetails source) {
        OrderReferenceInfo info = new OrderReferenceInfo();
        info.setId(source.getAmazonOrderReferenceId());
        info.setStatus(getStatus(source));
        info.setAddress(getAddress(source));
        info.setCreatedOn(getCreatedOn(source));
        info.setConstraints(getConstraints(source));
        info.setBuyerEmail(getEmail(source));
        return info;
    }

    private List<Constraint> getConstraints(OrderReferenceDetails source) {
        Constraints orsConstrainsts = source.getConstraints();
        // With no constraints element the result is an immutable empty list rather than null.
        if(null == orsConstrainsts){
            return Collections.emptyList();
        }
        List<Constraint> results = new ArrayList<>();
        for (com.amazonservices.mws.offamazonpayments.model.Constraint amazonConstraint : source.getConstraints().getConstraint()) {
            // The constraint ID must exactly match a Constraint enum name. An unknown ID throws
            // IllegalArgumentException and aborts the whole conversion, not just this entry.
            Constraint converted = Constraint.valueOf(amazonConstraint.getConstraintID());
            results.add(converted);
        }
        return results;
    }

    private OrderReferenceStatus getStatus(OrderReferenceDetails referenceDetails) {
        OrderReferenceStatus status = new OrderReferenceStatus();
        // The state string must exactly match a State enum name, or IllegalArgumentException is
        // thrown.
        status.setState(State.valueOf(referenceDetails.getOrderReferenceStatus().getState()));
        return status;
    }

    private AddressInfo getAddress(OrderReferenceDetails referenceDetails) {
        Destination destination = referenceDetails.getDestination();
        // A missing destination leaves the address null instead of building an empty AddressInfo.
        if (destination != null) {
            return new AddressInfo(destination.getPhysicalDestination());
        }
        return null;
    }

    private DateTime getCreatedOn(OrderReferenceDetails orderReferenceDetails) {
        // The XML timestamp is converted through GregorianCalendar so that Joda can construct the
        // DateTime from it.
        return new DateTime(orderReferenceDetails.getCreationTimestamp().toGregorianCalendar());
    }
    
    private String getEmail(OrderReferenceDetails orderReferenceDetails) {
        // Without buyer data the email stays null.
        if(orderReferenceDetails.getBuyer() != null) {        	
        	return orderReferenceDetails.getBuyer().getEmail();
        } 
        return null;
    }

}
