/*
 * Feeds the cart services a basket client whose every method returns a zero-length array of its
 * return type's element type. Each of the three calls must then end in
 * DataAccessResourceFailureException.
 */
package com.epages.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.epages.commons.guid.GUID;
import com.epages.service.api.model.LineItemInput;

import de.epages.ws.basket.BasketServiceClient;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;

import org.junit.Test;
import org.springframework.dao.DataAccessResourceFailureException;

/**
 * A basket service that answers no result for the one input sent is a failure of the backend.
 */
public class EmptySoapResultTest {

    /**
     * Works only for methods that return arrays. For any other return type getComponentType is
     * null, and Array.newInstance throws.
     */
    private static final CartClientFactory EMPTY = shopId -> (BasketServiceClient) Proxy.newProxyInstance(
            BasketServiceClient.class.getClassLoader(), new Class<?>[] { BasketServiceClient.class },
            (proxy, method, args) -> Array.newInstance(method.getReturnType().getComponentType(), 0));

    @Test
    public void anEmptyResultIsABackendFailure() {
        final CartLineItemServiceImpl lineItems = new CartLineItemServiceImpl(EMPTY, null);
        final GUID id = new GUID("x");
        int failures = 0;
        for (Runnable call : new Runnable[] {
                () -> lineItems.updateLineItem("DemoShop", id, id, new LineItemInput()),
                () -> lineItems.deleteLineItem("DemoShop", id, id),
                () -> new CartServiceEP6SoapImpl(EMPTY, null, new CartInputConverter()).create("DemoShop", null) }) {
            try {
                call.run();
                // fail throws an AssertionError, which the catch below does not take, so a call
                // that returns normally fails the test.
                fail();
            } catch (DataAccessResourceFailureException e) {
                failures++;
            }
        }
        // Requiring exactly 3 means every one of the three calls threw the expected exception.
        assertEquals(3, failures);
    }
}
