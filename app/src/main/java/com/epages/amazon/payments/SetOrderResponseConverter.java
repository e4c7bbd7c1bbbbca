/*
 * Maps the response of a set-details call to the API's order reference view. It unwraps the
 * response to its result, then to the details, and delegates to the injected details converter, so
 * set answers use the same mapping as plain details.
 */
package com.epages.amazon.payments;

import com.amazonservices.mws.offamazonpayments.model.SetOrderReferenceDetailsResponse;
import com.amazonservices.mws.offamazonpayments.model.OrderReferenceDetails;

import javax.inject.Inject;

import org.springframework.core.convert.converter.Converter;

final class SetOrderResponseConverter implements Converter<SetOrderReferenceDetailsResponse, OrderReferenceInfo> {

    private final Converter<OrderReferenceDetails, OrderReferenceInfo> converter;

    @Inject
    public SetOrderResponseConverter(Converter<OrderReferenceDetails, OrderReferenceInfo> converter) {
        this.converter = converter;
    }

    @Override
    public OrderReferenceInfo convert(SetOrderReferenceDetailsResponse source) {
        // The delegate sees only the details object, not the surrounding response or result.
        return converter.convert(source.getSetOrderReferenceDetailsResult().getOrderReferenceDetails());
    }
}
