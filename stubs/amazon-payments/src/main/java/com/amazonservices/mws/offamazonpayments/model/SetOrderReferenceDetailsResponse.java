// Stand-in for the Amazon payments client model: the members the program calls.
package com.amazonservices.mws.offamazonpayments.model;

public class SetOrderReferenceDetailsResponse {

    private final SetOrderReferenceDetailsResult setOrderReferenceDetailsResult;

    public SetOrderReferenceDetailsResponse(SetOrderReferenceDetailsResult setOrderReferenceDetailsResult) {
        this.setOrderReferenceDetailsResult = setOrderReferenceDetailsResult;
    }

    public SetOrderReferenceDetailsResult getSetOrderReferenceDetailsResult() {
        return setOrderReferenceDetailsResult;
    }
}
