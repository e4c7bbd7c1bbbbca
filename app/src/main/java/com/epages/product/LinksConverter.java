/*
 * Converts a list of links one by one with the injected single-link converter. It returns a new
 * ArrayList in source order and does not modify the source list. A null source throws
 * NullPointerException.
 */
package com.epages.product;

import com.epages.ws.rs.Link;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.springframework.core.convert.converter.Converter;

public final class LinksConverter implements Converter<List<Link>, List<Link>> {

	private final Converter<Link, Link> converter;

	@SuppressWarnings("WeakerAccess")
	@Inject
	public LinksConverter(Converter<Link, Link> converter) {
		this.converter = converter;
	}

	@Override
	public List<Link> convert(List<Link> source) {
		List<Link> convertedLinks = new ArrayList<>();
		for (Link link : source) {
			convertedLinks.add(converter.convert(link));
		}
		return convertedLinks;
	}
}
