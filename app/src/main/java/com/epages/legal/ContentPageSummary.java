/*
 * Minimal page view exposing only a name, used for summary entries.
 */
package com.epages.legal;

public interface ContentPageSummary {

    String getName();

}
