/*
 * Maps a capture record from the off-Amazon payments client model into the application's
 * CaptureDetails. The ids are copied, the status becomes a CaptureStatus by enum name, the
 * timestamp becomes a Joda DateTime and the amount an Amount. The helpers are static and the class
 * holds no state.
 */
package com.epages.amazon.payments;

import com.amazonservices.mws.offamazonpayments.model.Price;
import com.amazonservices.mws.offamazonpayments.model.Status;

import org.joda.time.DateTime;
import org.springframework.core.convert.converter.Converter;

final class CaptureDetailsConverter implements Converter<com.amazonservices.mws.offamazonpayments.model.CaptureDetails, CaptureDetails> {
    @Override
    public CaptureDetails convert(com.amazonservices.mws.offamazonpayments.model.CaptureDetails source) {
        CaptureDetails target = new CaptureDetails();
        target.setCaptureId(source.getAmazonCaptureId());
        target.setCaptureReferenceId(source.getCaptureReferenceId());
        target.setCaptureStatus(getStatus(source.getCaptureStatus()));
        // A null creation timestamp throws NullPointerException before the amount is mapped.
        target.setCreationTimestamp(new DateTime(source.getCreationTimestamp().toGregorianCalendar()));
        target.setCaptureAmount(getAmount(source.getCaptureAmount()));
        return target;
    }

    private static Amount getAmount(Price captureAmount) {
        return Amount.create(captureAmount.getCurrencyCode(), captureAmount.getAmount());
    }

    private static CaptureStatus getStatus(Status status) {
        CaptureStatus s = new CaptureStatus();
        // A state string that is unrecognised or cased differently makes valueOf throw
        // IllegalArgumentException, which fails the whole conversion.
        s.setState(CaptureStatus.State.valueOf(status.getState()));
        return s;
    }
}
