/*
 * Single-method callback interface; each implementation decides what refresh does.
 */
package com.epages.commons.io;

public interface RefreshListener {

	void refresh();
}
