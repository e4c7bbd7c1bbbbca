/*
 * Lets JAX-RS parameters of type Currency be read from and written as ISO 4217 codes. getConverter
 * answers only for Currency, and fromString turns unknown codes into a Bad Request.
 */
package com.epages.ws.rs.converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Currency;

import javax.ws.rs.BadRequestException;
import javax.ws.rs.ext.ParamConverter;
import javax.ws.rs.ext.ParamConverterProvider;

/**
 * A <code>ParamConverterProvider</code> for the <code>Currency</code> class.
 * 
 */
public class CurrencyConverterProvider implements ParamConverterProvider {

    @Override
    public <T> ParamConverter<T> getConverter(final Class<T> rawType, final Type genericType,
            final Annotation[] annotations) {

        // Returning null tells JAX-RS this provider does not handle the type, so other providers
        // are asked.
        if (rawType != Currency.class) {
            return null;
        }

        return new ParamConverter<T>() {

            @Override
            public T fromString(final String currencyCode) {
                try {
                    // Codes must be exact ISO 4217 codes, e.g. "EUR". "eur" is rejected. A missing
                    // parameter stays null.
                    return currencyCode == null ? null : rawType.cast(Currency.getInstance(currencyCode));
                } catch (IllegalArgumentException e) {
                    // Currency.getInstance throws IllegalArgumentException for an unknown code
                    // such as "XYZ"; the client instead gets a 400 naming that code.
                    throw new BadRequestException("Currency-code '" + currencyCode + "' does not comply with ISO 4217.",
                            e);
                }
            }

            @Override
            public String toString(final T currency) {
                // The code returned, e.g. "EUR", is accepted again by fromString.
                return Currency.class.cast(currency).getCurrencyCode();
            }
        };
    }
}
