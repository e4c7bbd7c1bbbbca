/*
 * Maps an authorization record returned by the off-Amazon payments client into the application's
 * own AuthorizationDetails. convert copies the two ids directly and hands the status, amount and
 * billing address to private helpers. The creation timestamp goes from the client's calendar type
 * through GregorianCalendar into a Joda DateTime. The converter keeps no state, so one instance
 * can serve every call.
 */
package com.epages.amazon.payments;

import com.amazonservices.mws.offamazonpayments.model.Address;
import com.amazonservices.mws.offamazonpayments.model.Price;
import com.amazonservices.mws.offamazonpayments.model.Status;

import org.joda.time.DateTime;
import org.springframework.core.convert.converter.Converter;

final class AuthorizationDetailsConverter implements Converter<com.amazonservices.mws.offamazonpayments.model.AuthorizationDetails, AuthorizationDetails> {
    @Override
    public AuthorizationDetails convert(com.amazonservices.mws.offamazonpayments.model.AuthorizationDetails source) {
        AuthorizationDetails target = new AuthorizationDetails();
        target.setAuthorizationId(source.getAmazonAuthorizationId());
        target.setAuthorizationReferenceId(source.getAuthorizationReferenceId());
        target.setAuthorizationStatus(getStatus(source.getAuthorizationStatus()));
        target.setCreationTimestamp(new DateTime(source.getCreationTimestamp().toGregorianCalendar()));
        target.setAuthorizationAmount(getAmount(source.getAuthorizationAmount()));
        target.setBillingAddress(getBillingAddress(source));
        return target;
    }

    private Amount getAmount(Price authorizationAmount) {
        return Amount.create(authorizationAmount.getCurrencyCode(), authorizationAmount.getAmount());
    }

    private AuthorizationStatus getStatus(Status status) {
        AuthorizationStatus s = new AuthorizationStatus();
        // The remote state string must equal a State constant name exactly, case included; any
        // other string makes valueOf throw IllegalArgumentException, and a null state throws
        // NullPointerException.
        s.setState(AuthorizationStatus.State.valueOf(status.getState()));
        return s;
    }

    private AddressInfo getBillingAddress(com.amazonservices.mws.offamazonpayments.model.AuthorizationDetails authorizationDetails) {
        Address billingAddress = authorizationDetails.getAuthorizationBillingAddress();
        // A missing billing address yields null rather than an empty AddressInfo.
        if (billingAddress != null) {
            return new AddressInfo(billingAddress);
        } else {
            return null;
        }
    }
}
