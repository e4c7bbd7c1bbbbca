/*
 * Ordered list of query fields that also satisfies Closeable; close does nothing because the list
 * holds nothing to release.
 */
package com.epages.search;

import com.epages.commons.Closeable;
import com.epages.search.queryfield.QueryField;

import java.util.LinkedList;

final class QueryFields extends LinkedList<QueryField> implements Closeable {

	private static final long serialVersionUID = 1L;

	@Override
	public void close() {
		
	}
}
