/*
 * Gives JAX-RS a converter between parameter text and LocalDateTime. Any other type is declined by
 * returning null, which leaves that type to other providers.
 */
package com.epages.ws.rs.converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;

import javax.ws.rs.BadRequestException;
import javax.ws.rs.ext.ParamConverter;
import javax.ws.rs.ext.ParamConverterProvider;

/**
 * A <code>ParamConverterProvider</code> for the <code>LocalDateTime</code> class (ISO text).
 */
public class LocalDateTimeConverterProvider implements ParamConverterProvider {

    @Override
    public <T> ParamConverter<T> getConverter(final Class<T> rawType, final Type genericType,
            final Annotation[] annotations) {

        if (rawType != LocalDateTime.class) {
            return null;
        }

        return new ParamConverter<T>() {

            @Override
            public T fromString(final String dateTime) {
                // JAX-RS asks for an IllegalArgumentException on null: the parameter is then absent.
                if (dateTime == null) {
                    throw new IllegalArgumentException("no date-time");
                }
                try {
                    // LocalDateTime.parse accepts ISO local date-time text without an offset. The
                    // cast only restates the type, since rawType is LocalDateTime here.
                    return rawType.cast(LocalDateTime.parse(dateTime));
                } catch (DateTimeParseException e) {
                    // Malformed text becomes a 400 that carries the parser's message, unlike null,
                    // whose IllegalArgumentException marks the value as absent.
                    throw new BadRequestException(e.getMessage(), e);
                }
            }

            @Override
            public String toString(final T dateTime) {
                // This output is the ISO form that LocalDateTime.parse reads back, so fromString
                // and toString round-trip.
                return dateTime.toString();
            }
        };
    }
}
