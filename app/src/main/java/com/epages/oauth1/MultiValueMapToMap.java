/*
 * Spring Data writing converter that stores Token attributes as a plain HashMap; the copy is
 * shallow, so keys and value lists are shared, and null stays null.
 */
package com.epages.oauth1;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MultivaluedHashMap;

import org.springframework.core.convert.converter.Converter;
import org.springframework.data.convert.WritingConverter;

@WritingConverter
enum MultiValueMapToMap implements Converter<MultivaluedHashMap<String, String>, Map<String, List<String>>> {
    INSTANCE;

    @Override
    public Map<String, List<String>> convert(MultivaluedHashMap<String, String> source) {
        return source == null ? null : new HashMap<>(source);
    }
}
