/*
 * Two stateless Spring Converter singletons turn a Link into its header string and back, passing
 * null through as null.
 */
package com.epages.ws.rs.core;

import javax.ws.rs.core.Link;

import org.springframework.core.convert.converter.Converter;

/**
 * Via ConversionService converters between javax.ws.rs.core.Link <=> String.
 * 
 */
public class LinkConverters {

    public static enum StringToLinkConverter implements Converter<String, Link> {
        INSTANCE;

        @Override
        public Link convert(final String source) {
            // Link.valueOf parses the Link header format that toString produces and throws
            // IllegalArgumentException on malformed text.
            return source == null ? null : Link.valueOf(source);
        }
    };

    public static enum LinkToStringConverter implements Converter<Link, String> {
        INSTANCE;

        @Override
        public String convert(final Link source) {
            return source == null ? null : source.toString();
        }
    };

}
