// Stand-in for the Amazon payments client model: the members the program calls.
package com.amazonservices.mws.offamazonpayments.model;

public class GetOrderReferenceDetailsResponse {

    private final GetOrderReferenceDetailsResult getOrderReferenceDetailsResult;

    public GetOrderReferenceDetailsResponse(GetOrderReferenceDetailsResult getOrderReferenceDetailsResult) {
        this.getOrderReferenceDetailsResult = getOrderReferenceDetailsResult;
    }

    public GetOrderReferenceDetailsResult getGetOrderReferenceDetailsResult() {
        return getOrderReferenceDetailsResult;
    }
}
