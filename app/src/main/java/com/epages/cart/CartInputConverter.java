package com.epages.cart;

import de.epages.ws.basket.model.TCreate_Input;

import org.springframework.core.convert.converter.Converter;

/**
 * Makes the SOAP input of a new, empty basket.
 */
final class CartInputConverter implements Converter<CartInput, TCreate_Input> {

    @Override
    public TCreate_Input convert(CartInput cartInput) {
        return new TCreate_Input();
    }
}
