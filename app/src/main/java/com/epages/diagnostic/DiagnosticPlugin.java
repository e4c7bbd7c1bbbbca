/*
 * Wires the diagnostic feature: configuration and ping-service implementations for injection, plus
 * the ping and info resources for JAX-RS.
 */
package com.epages.diagnostic;

import com.epages.plugin.AbstractPlugin;
import com.epages.plugin.Feature;

import javax.inject.Singleton;

/**
 * Diagnostic subsystem plugin descriptor.
 */
@Feature( "Diagnostic" )
public final class DiagnosticPlugin extends AbstractPlugin {
    @Override
    protected void configure() {
        bind( DiagnosticConfiguration.class ).to( DiagnosticConfigurationImpl.class );
        // Singleton scope makes every request share one in-memory store.
        bind( PingService.class ).to( PingServiceInMemory.class ).in( Singleton.class );

        bindToJaxRs( PingResource.class );
        bindToJaxRs( InfoResource.class );
    }
}
