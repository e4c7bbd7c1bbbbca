/*
 * Per-store value lookup; the fallback service reads entries 0, 1 and 2 as username, password and
 * URL.
 */
package com.epages.ep6.ws.config;

interface Ep6WsConfiguration {
    String[] getStringArrayValues(final String storename);
}
