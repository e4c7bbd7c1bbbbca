/*
 * Builds a shop's base URI string from its SSL and domain settings. A shop domain with its own SSL
 * certificate gives HTTPS on that domain. Otherwise, an SSL-secured system domain gives HTTPS on
 * the system domain, or on the EPAGES_SSL_PROXY host when that variable is set. Failing both, the
 * result is plain HTTP. Each string goes through URI.create, so a malformed result throws
 * IllegalArgumentException.
 */
package com.epages.shop;

import com.epages.commons.environment.Environment;
import com.epages.commons.environment.SystemEnv;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;

import javax.inject.Inject;

final class BaseUriResolverImpl implements BaseUriResolver {
    
    private static final String HTTPS = "https://";
    private static final String HTTP = "http://";

    @Inject
    public BaseUriResolverImpl() {
    }

    @Override
    public String get(Shop shop) {
        URI validatedURI = URI.create(getDomainString(shop));
        return validatedURI.toString();
    }

    private String getDomainString(Shop shop) {
        if (shop.isDomainSslSecured()) {
            return HTTPS + shop.getDomainName();
        } else if (shop.isSystemDomainSslSecured()) {
            if (SystemEnv.getEnvSource().getenv(Environment.EPAGES_SSL_PROXY.toString()) != null) {
                String shopdomain = getEncodedDomainName(shop);
                return HTTPS + SystemEnv.getEnvSource()
                    .getenv(Environment.EPAGES_SSL_PROXY.toString()) + "/" + shopdomain;
            }
            return HTTPS + shop.getSystemDomainName();
        }
        return HTTP + shop.getDomainNameWithFallbackToSystemDomainName();
    }

    private static String getEncodedDomainName(Shop shop) {
        try {
            return URLEncoder.encode(shop.getDomainNameWithFallbackToSystemDomainName(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java runtime must support, so this branch is not expected
            // to run.
            throw new IllegalArgumentException("not possible", e);
        }
    }
}
