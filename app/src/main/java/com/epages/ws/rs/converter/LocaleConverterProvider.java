/*
 * Converts JAX-RS parameters to and from Locale using commons-lang LocaleUtils, answering only for
 * the Locale type.
 */
package com.epages.ws.rs.converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Locale;

import javax.ws.rs.BadRequestException;
import javax.ws.rs.ext.ParamConverter;
import javax.ws.rs.ext.ParamConverterProvider;

import org.apache.commons.lang.LocaleUtils;

/**
 * A <code>ParamConverterProvider</code> for the <code>Locale</code> class.
 * 
 */
public class LocaleConverterProvider implements ParamConverterProvider {

    @Override
    public <T> ParamConverter<T> getConverter(final Class<T> rawType, final Type genericType,
            final Annotation[] annotations) {

        if (rawType != Locale.class) {
            return null;
        }

        return new ParamConverter<T>() {

            @Override
            public T fromString(final String locale) {
                try {
                    // LocaleUtils expects underscore forms such as "en" or "en_US" and rejects
                    // "en-US" with IllegalArgumentException. Null input yields null.
                    return rawType.cast(LocaleUtils.toLocale(locale));
                } catch (IllegalArgumentException e) {
                    // The library's message is passed on, so the 400 response states why the
                    // format failed.
                    throw new BadRequestException(e.getMessage(), e);
                }
            }

            @Override
            public String toString(final T locale) {
                // Gives the underscore form, e.g. "en_US", which fromString reads back.
                return locale.toString();
            }
        };
    }
}
