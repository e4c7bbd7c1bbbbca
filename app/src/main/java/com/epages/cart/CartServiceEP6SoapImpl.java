/*
 * Creates carts and writes cart addresses through the shop's SOAP basket service. create converts
 * the input, sends it as a one-element batch and returns the new cart's GUID, taken from the
 * returned path. updateCartAddresses converts both addresses and sends them in one update. Update
 * replies are checked in a fixed order: empty, not unique, error, then form errors. Form errors
 * become IllegalArgumentException listing each failing field; every other failure becomes
 * DataAccessResourceFailureException.
 */
package com.epages.cart;

import com.epages.commons.guid.GUID;

import de.epages.ws.basket.BasketServiceClient;
import de.epages.ws.basket.model.TCreate_Input;
import de.epages.ws.basket.model.TCreate_Return;
import de.epages.ws.basket.model.TUpdate_Input;
import de.epages.ws.basket.model.TUpdate_Return;
import de.epages.ws.common.model.TError;
import de.epages.ws.form.model.TFormError;
import de.epages.ws.shop3.model.TAddressNamed;

import javax.inject.Inject;
import javax.xml.ws.WebServiceException;

import org.springframework.core.convert.converter.Converter;
import org.springframework.dao.DataAccessResourceFailureException;

final class CartServiceEP6SoapImpl implements CartServiceEP6Soap {

    private final CartClientFactory factory;
    private final Converter<Address, TAddressNamed> addressConverter;
    private final Converter<CartInput, TCreate_Input> cartInputConverter;


    @Inject
    public CartServiceEP6SoapImpl(CartClientFactory factory, Converter<Address, TAddressNamed> addressConverter, Converter<CartInput, TCreate_Input> cartInputConverter) {
        this.factory = factory;
        this.addressConverter = addressConverter;
        this.cartInputConverter = cartInputConverter;
    }

    @Override
    public GUID create(String shopId, CartInput cartInput) {
        TCreate_Input tCartInput = cartInputConverter.convert(cartInput);
        BasketServiceClient client = factory.getBasketServiceClient(shopId);
        try {
            TCreate_Return[] output = client.create(new TCreate_Input[] { tCartInput });

            // Any reply other than one error-free entry fails; processError may throw a more
            // specific exception first.
            if (output.length != 1 || output[0].getError() != null) {
                processError(output.length > 0 ? output[0].getError() : null);
                throw new DataAccessResourceFailureException(String.format("Cannot create cart for shop %s.", shopId));
            }
            TCreate_Return soapCart = output[0];
            // The path returned by SOAP becomes the cart GUID, which CartServiceImpl then reads
            // over REST.
            return new GUID(soapCart.getPath());
        } catch (WebServiceException e) {
            // SOAP faults are wrapped as they are, with no message matching.
            throw new DataAccessResourceFailureException(String.format("Cannot create cart for shop %s.", shopId), e);
        }
    }

    /**
     * Only an error ending in "not found." is mapped, to an unknown product; any other error
     * returns, and the caller throws the generic failure.
     */
    private void processError(TError error) {
        if (error == null || error.getMessage() == null) {
            return;
        }
        if (error.getMessage().endsWith("not found.")) {
            throw new IllegalArgumentException("product id not found.");
        }
    }


    @Override
    public void updateCartAddresses(String shopId, Cart cart) {
        TUpdate_Input updateInput = new TUpdate_Input();
        // The cart GUID value serves as the SOAP path, the reverse of create, which turns the
        // returned path into the GUID.
        updateInput.setPath(cart.getCartId().getValue());
        updateInput.setShippingAddress(addressConverter.convert(cart.getShippingAddress()));
        updateInput.setBillingAddress(addressConverter.convert(cart.getBillingAddress()));
        update(shopId, updateInput);
    }

    private void update(String shopId, TUpdate_Input cartInput) {
        BasketServiceClient client = factory.getBasketServiceClient(shopId);

        // Declared before the try so the reply can be checked after it.
        TUpdate_Return[] output = null;
        try {
            output = client.update(new TUpdate_Input[] { cartInput });
        } catch (WebServiceException e) {
            throw new DataAccessResourceFailureException("Update cart failed with an exception", e);
        }

        // The checks run from broadest to narrowest. For example, a two-entry reply stops at the
        // uniqueness check even if one entry holds an error.
        if (isEmptyResult(output)) {
            throw new DataAccessResourceFailureException("Update cart failed, empty result");
        }

        if (!isUniqueResult(output)) {
            throw new DataAccessResourceFailureException("Update cart failed, multi update");

        }

        if (isError(output)) {
            // The error object is added to the message in its string form.
            throw new DataAccessResourceFailureException("Update cart failed: " + output[0].getError());
        }

        if (isFormError(output)) {
            String msg = "Update cart failed:";
            for (TFormError formError : output[0].getFormErrors()) {
                // Each form error adds a tab-indented line with its code and field name, so two
                // invalid fields give two such lines.
                msg += String.format("\n\t" + "validation error %s on field %s", formError.getCode(), formError.getFieldName());
            }
            throw new IllegalArgumentException(msg);
        }
    }

    private boolean isFormError(TUpdate_Return[] output) {
        // Each predicate repeats the uniqueness test, so it can be called alone without indexing
        // an empty array.
        return isUniqueResult(output) && output[0].getFormErrors() != null && output[0].getFormErrors().length > 0;
    }

    private boolean isError(TUpdate_Return[] output) {
        return isUniqueResult(output) && output[0].getError() != null;
    }

    private boolean isUniqueResult(TUpdate_Return[] output) {
        return !isEmptyResult(output) && output.length == 1;
    }

    private boolean isEmptyResult(TUpdate_Return[] output) {
        // A null reply counts as empty, so it is reported as an empty result, not a
        // NullPointerException.
        return output == null || output.length == 0;
    }

}
