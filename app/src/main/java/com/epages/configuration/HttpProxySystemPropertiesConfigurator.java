/*
 * Reads http_proxy, https_proxy and no_proxy from the merged configuration and turns them into the
 * standard JVM proxy system properties. After construction Guice calls init, which first sets the
 * host, port and credentials for each protocol, then the bypass list, and finally installs a
 * process-wide default Authenticator. The Authenticator reads those system properties whenever a
 * request is made, so proxy credentials depend on setProperties having run first. Any key left
 * empty in the configuration leaves the matching system properties unchanged.
 */
package com.epages.configuration;

import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.net.URI;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.commons.configuration.Configuration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StringUtils;

/**
 * Wenn die Konfigurationswerte <code>http_proxy</code> bzw. <code>https_proxy</code> gesetzt sind, dann wird der Proxy
 * standardmäßig genutzt.
 * Damit der Proxy korrekt funktioniert werden die System Properties <code>http(s)(.proxyHost|.proxyPort|.proxyUser|.proxyPassword)</code>
 * und <code>http.nonProxyHosts</code> gesetzt.
 */
@Singleton
final class HttpProxySystemPropertiesConfigurator {
    /**
     * SLF4J Logger
     */
    public static final Logger log = LoggerFactory.getLogger(HttpProxySystemPropertiesConfigurator.class);

    @Inject
    public HttpProxySystemPropertiesConfigurator() {
    }

    @Inject
    public void init(Configuration config) {
        setProperties(config, "http");
        setProperties(config, "https");
        setNoProxyProperties(config);
        Authenticator.setDefault(getAuthenticator());
    }

    private void setNoProxyProperties(Configuration config) {
        if (!StringUtils.isEmpty(config.getString("no_proxy"))) {
            System.setProperty("http.nonProxyHosts", HttpProxyLinuxToJavaConverter.convert(config.getString("no_proxy")));
            log.info("SystemProperty http.nonProxyHosts={}", System.getProperty("http.nonProxyHosts"));
        }
    }

    private String setProperties(Configuration config, String prot) {
        if (!StringUtils.isEmpty(config.getString(prot + "_proxy"))) {
            URI proxyHost = URI.create(config.getString(prot + "_proxy"));
            System.setProperty(prot + ".proxyHost", proxyHost.getHost());
            log.info("SystemProperty " + prot + ".proxyHost={}", System.getProperty(prot + ".proxyHost"));
            // A URI without a port yields -1, so no port property is set and the Authenticator
            // later assumes 80 or 443.
            if (proxyHost.getPort() != -1) {
                System.setProperty(prot + ".proxyPort", Integer.toString(proxyHost.getPort()));
                log.info("SystemProperty " + prot + ".proxyPort={}", System.getProperty(prot + ".proxyPort"));
            }
            if (proxyHost.getUserInfo() != null) {
                String[] userInfo = proxyHost.getUserInfo().split(":");
                // Only a split into exactly two parts counts as credentials; "user" or "a:b:c"
                // logs a warning and leaves user and password unset.
                if (userInfo.length == 2) {
                    System.setProperty(prot + ".proxyUser", userInfo[0]);
                    log.info("SystemProperty " + prot + ".proxyUser={}", System.getProperty(prot + ".proxyUser"));
                    System.setProperty(prot + ".proxyPassword", userInfo[1]);
                    log.info("SystemProperty " + prot + ".proxyPassword=*********");
                } else {
                    log.warn("Please check configuration value '" + prot + "_proxy'");
                }
            }
        }
        return config.getString(prot + "_proxy");
    }

    private Authenticator getAuthenticator() {
        return new Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                // Credentials are given only to proxy challenges whose host matches the configured
                // proxy host, ignoring case, and whose port matches too, and only when a user is
                // configured; any other request gets null.
                if (RequestorType.PROXY.equals(getRequestorType())
                        && getRequestingHost().equalsIgnoreCase(getHost())
                        && !StringUtils.isEmpty(getUser())
                        && getRequestingPort() == getPort()) {
                    return new PasswordAuthentication(getUser(), getPassword());
                } else {
                    return null;
                }
            }

            // Defaults to 443 for https and to 80 otherwise, so an https_proxy given without a
            // port matches only challenges on port 443.
            private int getPort() {
                return Integer.parseInt(System.getProperty(getRequestingProtocol() + ".proxyPort",
                        "https".equalsIgnoreCase(getRequestingProtocol()) ? "443" : "80"));
            }

            private char[] getPassword() {
                return System.getProperty(getRequestingProtocol() + ".proxyPassword", "").toCharArray();
            }

            private String getUser() {
                return System.getProperty(getRequestingProtocol() + ".proxyUser", "");
            }

            private String getHost() {
                return System.getProperty(getRequestingProtocol() + ".proxyHost", "");
            }
        };
    }
}
