/*
 * Unchecked error for unusable web service settings; FallbackWSConfigService catches it to switch
 * to its second source of values.
 */
package com.epages.ep6.ws.config;

final class WebServiceConfigurationException extends RuntimeException {
    private static final long serialVersionUID = 7370125334380355422L;

    public WebServiceConfigurationException(String message) {
        super(message);
    }

    public WebServiceConfigurationException(String message, Throwable cause) {
        super(message, cause);
    }
}
