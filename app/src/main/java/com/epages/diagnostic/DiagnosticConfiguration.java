/*
 * Gives the current version as a string.
 */
package com.epages.diagnostic;

interface DiagnosticConfiguration {

    String getCurrentVersion();
}
