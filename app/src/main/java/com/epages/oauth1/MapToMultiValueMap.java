/*
 * Spring Data reading converter that turns a stored map of string lists back into the
 * MultivaluedHashMap used for Token attributes.
 */
package com.epages.oauth1;

import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MultivaluedHashMap;

import org.springframework.core.convert.converter.Converter;
import org.springframework.data.convert.ReadingConverter;

@ReadingConverter
enum MapToMultiValueMap implements Converter<Map<String, List<String>>, MultivaluedHashMap<String, String>> {
    INSTANCE;

    @Override
    public MultivaluedHashMap<String, String> convert(Map<String, List<String>> source) {
        if (source == null) {
            return null;
        }

        MultivaluedHashMap<String, String> multivaluedHashMap = new MultivaluedHashMap<>();

        // Each stored list is placed as-is, so the new map shares the source's list objects; an
        // empty source gives an empty map.
        for (Map.Entry<String, List<String>> entry : source.entrySet()) {
            multivaluedHashMap.put(entry.getKey(), entry.getValue());
        }

        return multivaluedHashMap;
    }
}
