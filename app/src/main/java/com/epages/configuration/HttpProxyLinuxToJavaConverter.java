package com.epages.configuration;

/**
 * Konvertiert die Wildcard Definition der NO_PROXY Linux Umgebungsvariable in das Java Format des System Properties
 * <code>http.nonProxyHosts</code>.
 */
final class HttpProxyLinuxToJavaConverter {
    public static final String convert(String noProxy) {
        return noProxy.replace(',', '|')
                .replaceAll("(\\d+.)(\\d+.)(\\d+.)(\\d+/8)", "$1*")
                .replaceAll("(\\d+.)(\\d+.)(\\d+.)(\\d+/16)", "$1$2*")
                .replaceAll("(\\d+.)(\\d+.)(\\d+.)(\\d+/24)", "$1$2$3*")
                .replaceAll("(^\\.)", "*$1")
                .replaceAll("(\\|\\.)", "|*.");
    }
}
