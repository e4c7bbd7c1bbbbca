/*
 * Performs the same authorization mapping as the client-side converter, but reads from the
 * notification (IPN) model classes, which are separate types with the same getters. No billing
 * address is copied, so that field of the result keeps whatever a new AuthorizationDetails holds.
 */
package com.epages.amazon.payments;

import com.amazonservices.mws.offamazonpaymentsipn.model.Price;
import com.amazonservices.mws.offamazonpaymentsipn.model.Status;

import org.joda.time.DateTime;
import org.springframework.core.convert.converter.Converter;

final class AuthorizationDetailsIPNConverter implements Converter<com.amazonservices.mws.offamazonpaymentsipn.model.AuthorizationDetails, AuthorizationDetails> {
    @Override
    public AuthorizationDetails convert(com.amazonservices.mws.offamazonpaymentsipn.model.AuthorizationDetails source) {
        AuthorizationDetails target = new AuthorizationDetails();
        target.setAuthorizationId(source.getAmazonAuthorizationId());
        target.setAuthorizationReferenceId(source.getAuthorizationReferenceId());
        target.setAuthorizationStatus(getStatus(source.getAuthorizationStatus()));
        // The notification must carry a creation timestamp; a null one throws NullPointerException
        // here.
        target.setCreationTimestamp(new DateTime(source.getCreationTimestamp().toGregorianCalendar()));
        target.setAuthorizationAmount(getAmount(source.getAuthorizationAmount()));
        return target;
    }

    private Amount getAmount(Price authorizationAmount) {
        return Amount.create(authorizationAmount.getCurrencyCode(), authorizationAmount.getAmount());
    }

    private AuthorizationStatus getStatus(Status status) {
        AuthorizationStatus s = new AuthorizationStatus();
        // valueOf needs an exact, case-sensitive constant name; an unknown state throws
        // IllegalArgumentException and aborts the whole conversion.
        s.setState(AuthorizationStatus.State.valueOf(status.getState()));
        return s;
    }
}
