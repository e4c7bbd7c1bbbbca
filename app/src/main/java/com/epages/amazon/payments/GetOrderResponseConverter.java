/*
 * Unwraps Amazon's get-order-reference response down to its order reference details and hands them
 * to the injected converter.
 */
package com.epages.amazon.payments;

import com.amazonservices.mws.offamazonpayments.model.GetOrderReferenceDetailsResponse;
import com.amazonservices.mws.offamazonpayments.model.OrderReferenceDetails;

import javax.inject.Inject;

import org.springframework.core.convert.converter.Converter;

final class GetOrderResponseConverter implements Converter<GetOrderReferenceDetailsResponse, OrderReferenceInfo> {

    private final Converter<OrderReferenceDetails, OrderReferenceInfo> converter;

    @Inject
    public GetOrderResponseConverter(Converter<OrderReferenceDetails, OrderReferenceInfo> converter) {
        this.converter = converter;
    }

    @Override
    public OrderReferenceInfo convert(GetOrderReferenceDetailsResponse source) {
        // A response without a result, or a result without details, throws NullPointerException
        // here.
        return converter.convert(source.getGetOrderReferenceDetailsResult().getOrderReferenceDetails());
    }
}
