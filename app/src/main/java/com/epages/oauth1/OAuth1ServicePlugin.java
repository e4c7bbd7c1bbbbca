/*
 * Feature that protects resources with OAuth1: Jersey verifies signatures, role annotations are
 * enforced, and the shop-id filter runs on annotated resources.
 */
package com.epages.oauth1;

import com.epages.plugin.AbstractPlugin;
import com.epages.plugin.Feature;

import org.glassfish.jersey.server.filter.RolesAllowedDynamicFeature;
import org.glassfish.jersey.server.oauth1.OAuth1Provider;
import org.glassfish.jersey.server.oauth1.OAuth1ServerFeature;

@Feature(value = "OAuth1Service", dependencies = "OAuth1")
public final class OAuth1ServicePlugin extends AbstractPlugin {

    @Override
    protected void configure() {
        bindToJaxRs(RolesAllowedDynamicFeature.class);
        bindToJaxRs(OAuth1ServerFeature.class);
        bindToJaxRs(OAuth1ExceptionMapper.class);
        bindToJaxRs(OAuth1ShopIdAuthorizationFilter.class);
        // Exposes OAuth1ProviderImpl as the OAuth1Provider that the server feature queries for
        // consumers and tokens.
        bind(OAuth1Provider.class).to(OAuth1ProviderImpl.class);
        bind(ConsumerService.class).to(ConsumerServiceImpl.class);
        bind(AccessTokenService.class).to(AccessTokenServiceImpl.class);
    }

}
