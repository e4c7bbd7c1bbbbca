package com.epages.ep6.rest.client;

import java.util.Collections;
import java.util.Map;

import javax.inject.Inject;
import javax.ws.rs.client.Invocation;

import org.glassfish.jersey.client.HttpUrlConnectorProvider;

/**
 * A fluent front of {@link InvocationBuilderFactory}. Every step returns a new builder, so one
 * injected instance can be reused; query parameters default to none.
 */
public final class InvocationBuilder {

  private final InvocationBuilderFactory factory;
  private final String shopId;
  private final String path;
  private final Map<String, Object[]> params;

  @Inject
  public InvocationBuilder(final InvocationBuilderFactory factory) {
    this(factory, null, null, Collections.emptyMap());
  }

  private InvocationBuilder(final InvocationBuilderFactory factory, final String shopId,
      final String path, final Map<String, Object[]> params) {
    this.factory = factory;
    this.shopId = shopId;
    this.path = path;
    this.params = params;
  }

  public InvocationBuilder shopId(final String shopId) {
    return new InvocationBuilder(factory, shopId, path, params);
  }

  public InvocationBuilder path(final String path) {
    return new InvocationBuilder(factory, shopId, path, params);
  }

  public InvocationBuilder queryParams(final Map<String, Object[]> params) {
    return new InvocationBuilder(factory, shopId, path, params);
  }

  public Invocation.Builder build() {
    // HttpURLConnection knows no PATCH; the workaround lets the connector send it anyway.
    return factory.create(shopId, path, params)
        .property(HttpUrlConnectorProvider.SET_METHOD_WORKAROUND, true);
  }
}
