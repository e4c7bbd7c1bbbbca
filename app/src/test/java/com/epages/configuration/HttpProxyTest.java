package com.epages.configuration;

import static org.junit.Assert.assertEquals;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

import org.apache.commons.configuration.BaseConfiguration;
import org.junit.Test;

public class HttpProxyTest {

    @Test
    public void answersTheChallengeOfAProxyGivenWithoutAPort() {
        final BaseConfiguration config = new BaseConfiguration();
        config.setProperty("http_proxy", "http://user:secret@proxy.invalid");
        try {
            new HttpProxySystemPropertiesConfigurator().init(config);
            final PasswordAuthentication auth = Authenticator.requestPasswordAuthentication("proxy.invalid", null, 80,
                    "http", "", "basic", null, Authenticator.RequestorType.PROXY);
            assertEquals("user", auth.getUserName());
            assertEquals("secret", new String(auth.getPassword()));
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyUser");
            System.clearProperty("http.proxyPassword");
            new HttpProxySystemPropertiesConfigurator().init(new BaseConfiguration());
        }
    }
}
