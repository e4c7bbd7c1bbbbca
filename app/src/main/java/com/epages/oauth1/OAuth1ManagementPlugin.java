/*
 * Feature exposing the token and consumer management REST resources; it depends on the OAuth1
 * feature for its service bindings.
 */
package com.epages.oauth1;

import com.epages.plugin.AbstractPlugin;
import com.epages.plugin.Feature;

@Feature(value = "OAuth1Management", dependencies = "OAuth1")
public final class OAuth1ManagementPlugin extends AbstractPlugin {

    @Override
    protected void configure() {
        bindToJaxRs(AccessTokenResource.class);
        bindToJaxRs(ConsumerResource.class);
    }
}
