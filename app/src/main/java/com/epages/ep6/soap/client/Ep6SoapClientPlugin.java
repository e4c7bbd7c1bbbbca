/*
 * Registers the SOAP client's bindings and its default configuration file.
 */
package com.epages.ep6.soap.client;

import com.epages.plugin.AbstractPlugin;
import com.google.inject.Singleton;

import de.epages.ws.ShopWebServiceFactory;
import de.epages.ws.ShopWebServiceFactoryImpl;

public final class Ep6SoapClientPlugin extends AbstractPlugin {

	@Override
	protected void configure() {
		// Eager, so its constructor sets the Axis properties when the injector is created, even if
		// nothing injects it.
		bind(AxisConfiguration.class).asEagerSingleton();
		bind(ShopWebServiceFactory.class).to(ShopWebServiceFactoryImpl.class).in(Singleton.class);
		bindToDefaultConfig("conf/ep6-soap-client.conf");
	}
}
