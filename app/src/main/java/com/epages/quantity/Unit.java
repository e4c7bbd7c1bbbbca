/*
 * Holds one unit of measurement, with its identifier, optional abbreviation and per-language
 * names; it is built through the nested Builder and merged across languages via addNames.
 */
package com.epages.quantity;

import com.epages.commons.builder.IBuilder;
import com.epages.commons.guid.GUID;
import com.google.common.collect.Maps;

import java.util.Locale;
import java.util.Map;

public final class Unit {

	private String abbreviation;
	private GUID guid;
	private Map<String, String> names;

	// Falls back to the localized name when no abbreviation is set
	public String getAbbreviation(Locale locale) {
		// Names are keyed by the locale's language code, so a German locale looks up "de"; a
		// missing key yields null.
		return abbreviation == null ? names.get(locale.getLanguage()) : abbreviation;
	}

	void setAbbreviation(String abbreviation) {
		this.abbreviation = abbreviation;
	}

	GUID getGuid() {
		return guid;
	}

	void setGuid(GUID guid) {
		this.guid = guid;
	}

	Map<String, String> getNames() {
		return names;
	}

	void setNames(Map<String, String> names) {
		this.names = names;
	}

	/**
	 * Mutates this unit's own names map, which is the map the Builder handed over in build. A
	 * later name for the same language overwrites the earlier one.
	 */
	void addNames(Unit unit) {
		this.names.putAll(unit.getNames());
	}

	public static class Builder implements IBuilder<Unit> {
		private String abbreviation;
		private final Map<String, String> names;
		private final GUID guid;

		public Builder(GUID guid) {
			this.names = Maps.newHashMap();
			this.guid = guid;
		}

		public Builder addName(String langCode, String name) {
			names.put(langCode, name);
			return this;
		}

		public Builder withAbbreviation(String abbreviation) {
			this.abbreviation = abbreviation;
			return this;
		}

		@Override
		public Unit build() {
			final Unit unit = new Unit();
			unit.setAbbreviation(abbreviation);
			unit.setNames(names);
			unit.setGuid(guid);
			return unit;
		}
	}
}
