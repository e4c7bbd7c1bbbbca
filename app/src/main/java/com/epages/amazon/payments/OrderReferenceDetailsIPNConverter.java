/*
 * Builds a reduced OrderReferenceInfo from the order reference carried in a notification. It fills
 * in only the id, creation time and state, and leaves the address, constraints and buyer email
 * unset. The status and timestamp must be present.
 */
package com.epages.amazon.payments;

import com.amazonservices.mws.offamazonpaymentsipn.model.OrderReference;
import com.epages.amazon.payments.OrderReferenceStatus.State;

import javax.xml.datatype.XMLGregorianCalendar;

import org.joda.time.DateTime;
import org.springframework.core.convert.converter.Converter;

final class OrderReferenceDetailsIPNConverter implements Converter<OrderReference, OrderReferenceInfo> {

    @Override
    public OrderReferenceInfo convert(OrderReference source) {
        OrderReferenceInfo target = new OrderReferenceInfo();
        target.setId(source.getAmazonOrderReferenceId());
        target.setCreatedOn(getCreatedOn(source.getCreationTimestamp()));
        // A state string not matching a State enum name throws IllegalArgumentException, so the
        // notification cannot be converted.
        target.setStatus(getStatus(source.getOrderReferenceStatus().getState()));
        return target;
    }

    private OrderReferenceStatus getStatus(String status) {
        OrderReferenceStatus s = new OrderReferenceStatus();
        s.setState(State.valueOf(status));
        return s;
    }

    private DateTime getCreatedOn(XMLGregorianCalendar timestamp) {
        return new DateTime(timestamp.toGregorianCalendar());
    }

}
