/*
 * Holds an unchangeable pair of a category's guid and name, created only through getInstance.
 * Equality and hash use both fields, and Objects makes them accept nulls. So two infos with the
 * same guid but different names are not equal.
 */
package com.epages.product;

import com.epages.commons.guid.GUID;

import java.util.Objects;

public class CategoryInfo {

	private final GUID guid;

	private final String name;

	private CategoryInfo(GUID guid, String name) {
		this.guid = guid;
		this.name = name;
	}

	public static CategoryInfo getInstance(GUID guid, String name) {
		return new CategoryInfo(guid, name);
	}

	public GUID getGuid() {
		return guid;
	}

	public String getName() {
		return name;
	}

	@Override
	public int hashCode() {
		return Objects.hash(guid, name);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof CategoryInfo))
			return false;
		CategoryInfo other = (CategoryInfo) obj;
		return Objects.equals(guid, other.guid) && Objects.equals(name, other.name);
	}

}
