// Stand-in for the EP6 SOAP client: where and as whom a shop's web services are called.
package de.epages.ws;

import java.net.URL;

public interface WebServiceConfiguration {

    URL getWebserviceURL();

    String getUsername();

    String getPassword();
}
