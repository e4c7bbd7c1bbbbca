/*
 * Changes cart line items through the shop's SOAP basket service, then reads the whole cart back
 * through the cart service. Each call gets a basket client for the shop and sends a one-element
 * batch. Any reply other than exactly one error-free entry counts as failure. Known fault texts
 * become NoSuchElementException or IllegalArgumentException, and all other failures become
 * DataAccessResourceFailureException. In SOAP, line items are addressed by an alias built from
 * their GUID.
 */
package com.epages.cart;

import com.epages.commons.guid.GUID;
import com.epages.service.api.model.LineItemInput;

import de.epages.ws.basket.BasketServiceClient;
import de.epages.ws.basket.model.TAddProductLineItem_Input;
import de.epages.ws.basket.model.TAddProductLineItem_Return;
import de.epages.ws.basket.model.TDeleteLineItem_Return;
import de.epages.ws.basket.model.TUpdateLineItem_Input;
import de.epages.ws.basket.model.TUpdateLineItem_Return;
import de.epages.ws.common.model.TError;

import java.util.NoSuchElementException;

import javax.inject.Inject;
import javax.xml.ws.WebServiceException;

import org.springframework.dao.DataAccessResourceFailureException;

final class CartLineItemServiceImpl implements CartLineItemService {

	/**
	 * Supplies a basket SOAP client for a given shop.
	 */
	private final CartClientFactory factory;
	/**
	 * Used here only to read the cart back after each change.
	 */
	private final CartService cartService;

	@Inject
	public CartLineItemServiceImpl(CartClientFactory factory, CartService cartService) {
		this.factory = factory;
        this.cartService = cartService;
	}

	@Override
	public Cart createLineItem(String shopId, GUID cartId, LineItemInput item) {
        BasketServiceClient client = factory.getBasketServiceClient(shopId);

        TAddProductLineItem_Input in = new TAddProductLineItem_Input();
        in.setGUID(item.getProductId());
        in.setQuantity(item.getQuantity());

        try {
            // The SOAP API takes arrays; one input is sent, so exactly one result is expected.
            TAddProductLineItem_Return[] output = client.addProductLineItem(cartId.getValue(), new TAddProductLineItem_Input[] { in });

            // An error entry here is not passed to processError, so every create error becomes a
            // data-access failure.
            if (output.length != 1 || output[0].getError() != null) {
                throw new DataAccessResourceFailureException(failureMessageCreateLineItem(shopId, cartId, item));
            }
        } catch (WebServiceException e) {
            // processException throws only for a recognised message; otherwise control falls
            // through to the generic failure below.
            processException(e, cartId);
            throw new DataAccessResourceFailureException(failureMessageCreateLineItem(shopId, cartId, item), e);
        }

		// The cart is fetched after the change, so the caller gets its current state, not the SOAP
		// reply.
		return cartService.get(shopId, cartId);
	}

    private String failureMessageCreateLineItem(String shopId, GUID cartId, LineItemInput item) {
        return String.format("Cannot add product %s to cart %s for shop %s.", item.getProductId(), cartId.getValue(),
                shopId);
    }

    @Override
    public Cart updateLineItem(String shopId, GUID cartId, GUID lineItemId, LineItemInput item) {
        BasketServiceClient client = factory.getBasketServiceClient(shopId);


        TUpdateLineItem_Input in = new TUpdateLineItem_Input();
        // The basket service identifies line items by alias, not by GUID.
        in.setAlias(getSoapLineItemAlias(lineItemId));
        in.setQuantity(item.getQuantity());

        try {
            TUpdateLineItem_Return[] output = client.updateLineItem(cartId.getValue(), new TUpdateLineItem_Input[] { in });

            if (output.length != 1 || output[0].getError() != null) {
                // With an empty reply there is no error entry, so null is passed and processError
                // returns without throwing.
                processError(output.length > 0 ? output[0].getError() : null, lineItemId);
                throw new DataAccessResourceFailureException(failureMessageUpdateLineItem(shopId, cartId, lineItemId));
            }
        } catch (WebServiceException e) {
            processException(e, cartId);
            throw new DataAccessResourceFailureException(failureMessageUpdateLineItem(shopId, cartId, lineItemId), e);
        }

        return cartService.get(shopId, cartId);
    }

    // Maps known SOAP fault messages to more specific exceptions.
    private void processException(WebServiceException e, GUID cartId) {
        // A fault message ending in "not found." is read as a missing cart, and the exception
        // names the cart GUID.
        if (e.getMessage().endsWith("not found.")) {
            throw new NoSuchElementException(String.format("Cart %s not found.", cartId));
        } else if (e.getMessage()
                .contains("Invalid element in de.epages.ws.basket.model.TAddProductLineItem_Return - Path")) {
            // A fault about the add-product result path is reported as an unknown product.
            throw new IllegalArgumentException("Product id not found.");
        }
    }

    /**
     * Maps an error entry from a reply to a specific exception. It returns quietly when there is
     * no message, and the caller then throws its generic failure.
     */
    private void processError(TError error, GUID lineItemId) {
        if (error == null || error.getMessage() == null) {
            return;
        }
        // Here "not found." is read as an unknown product, while in processException the same
        // ending means a missing cart.
        if (error.getMessage().endsWith("not found.")) {
            throw new IllegalArgumentException("product id not found.");
        } else if (error.getMessage().contains("doesn't contain a child")) {
            // "doesn't contain a child" means the alias matched no line item in this cart.
            throw new NoSuchElementException(String.format("Line Item %s not found.", lineItemId));
        }
    }

    private String failureMessageUpdateLineItem(String shopId, GUID cartId, GUID lineItemId) {
        return String.format("Cannot update line item %s in cart %s for shop %s.", lineItemId.getValue(), cartId.getValue(), shopId);
    }

    @Override
    public Cart deleteLineItem(String shopId, GUID cartId, GUID lineItemId) {
        BasketServiceClient client = factory.getBasketServiceClient(shopId);

        try {
            // Deletion takes bare alias strings instead of input objects.
            TDeleteLineItem_Return[] output = client.deleteLineItem(cartId.getValue(), new String[] { getSoapLineItemAlias(lineItemId) });

            if (output.length != 1 || output[0].getError() != null) {
                processError(output.length > 0 ? output[0].getError() : null, lineItemId);
                throw new DataAccessResourceFailureException(failureMessageDeleteLineItem(shopId, cartId, lineItemId));
            }
        } catch (WebServiceException e) {
            processException(e, cartId);
            throw new DataAccessResourceFailureException(failureMessageDeleteLineItem(shopId, cartId, lineItemId), e);
        }

        return cartService.get(shopId, cartId);
    }

    /**
     * The alias uses the GUID's string form, so a GUID printing as abc gives
     * "LineItemProduct_abc"; the failure messages use getValue() instead.
     */
    private String getSoapLineItemAlias(GUID lineItemId) {
        return "LineItemProduct_" + lineItemId;
    }

    private String failureMessageDeleteLineItem(String shopId, GUID cartId, GUID lineItemId) {
        return String.format("Cannot delete line item %s in cart %s for shop %s.", lineItemId.getValue(), cartId.getValue(), shopId);
    }

}
