/*
 * Turns a shop identifier into a JAX-RS web target. The shop's web service configuration supplies
 * credentials and a SOAP endpoint URL. A shared Client is looked up or created for those
 * credentials, and the SOAP URL is rewritten into the REST base URI that the returned target
 * points at. The client cache is static, so all instances share it.
 */
package com.epages.ep6.rest.client;

import com.epages.ep6.ws.config.WebServiceConfigurationService;

import de.epages.ws.WebServiceConfiguration;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import javax.inject.Inject;
import javax.inject.Named;
import javax.ws.rs.ServerErrorException;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriBuilder;

import org.glassfish.jersey.client.ClientConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class WebTargetBuilderEP6 implements WebTargetBuilder {

  private static final Logger log = LoggerFactory.getLogger(WebTargetBuilder.class);

  // One Client per login, kept for the process: a Client holds its resources until it is closed.
  private static final ConcurrentMap<List<String>, Client> clients = new ConcurrentHashMap<>();

  private final RestClientConfiguration restClientConfiguration;

  private final WebServiceConfigurationService wsConfigService;

  @Inject
  public WebTargetBuilderEP6(final RestClientConfiguration restClientConfiguration,
      @Named("simple") final WebServiceConfigurationService wsConfigService) {
    this.restClientConfiguration = restClientConfiguration;
    this.wsConfigService = wsConfigService;
  }

  @Override
  public WebTarget get(final String shopId) {
    final WebServiceConfiguration wsConfiguration = wsConfigService.get(shopId);
    // A configuration is built on every call, but computeIfAbsent uses it only when no Client
    // exists yet for this username and password pair.
    final ClientConfig clientConfig = restClientConfiguration
        .getClientConfig(wsConfiguration.getUsername(), wsConfiguration.getPassword());
    // A Client is created on the first call for a login and reused by the later ones.
    final Client client = clients.computeIfAbsent(
        Arrays.asList(wsConfiguration.getUsername(), wsConfiguration.getPassword()),
        login -> ClientBuilder.newClient(clientConfig));
    URI restURI = extractRestURIFromSoapURI(wsConfiguration.getWebserviceURL());
    log.debug("EP6 Rest URL={}", restURI.toString());
    return client.target(restURI);
  }

  /**
   * Keeps the scheme, host and port of the SOAP URL, puts in the REST path, and drops any user
   * info, query and fragment. A URL without an explicit port reports -1, which leaves the port out
   * of the URI.
   */
  private static URI extractRestURIFromSoapURI(final URL soapWSURL) {
    final String restPath = extractRestPathFromSoapPath(soapWSURL);
    try {
      return new URI(soapWSURL.getProtocol(), null, soapWSURL.getHost(), soapWSURL.getPort(),
          restPath, null, null);

    } catch (URISyntaxException e) {
      final String errorMsg = String
          .format("cannot convert (EP6 SOAP) URL '%s' to associated (EP6 REST) URI", soapWSURL);
      // A URI that cannot be built surfaces as a 502 Bad Gateway server error, with the original
      // exception as its cause.
      throw new ServerErrorException(errorMsg, Response.Status.BAD_GATEWAY, e);
    }
  }

  private static String extractRestPathFromSoapPath(final URL soapWSURL) {
    // Every occurrence of "soap" in the path becomes "rest", then an api segment is appended, so
    // /x/soap becomes /x/rest/api. The match is case-sensitive, so "SOAP" is left unchanged.
    final String restBasePath = soapWSURL.getPath().replace("soap", "rest");
    return UriBuilder.fromPath(restBasePath).path("api").toString();
  }
}
