/*
 * Builds JSON request builders for a shop. The injected WebTargetBuilder supplies the shop's REST
 * base target, an optional path is appended to it, and each map entry is added as a query
 * parameter before the request is opened.
 */
package com.epages.ep6.rest.client;

import java.util.Collections;
import java.util.Map;

import javax.inject.Inject;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang.StringUtils;

final class InvocationBuilderEP6 implements InvocationBuilderFactory {

  private final WebTargetBuilder webTargetBuilder;

  @Inject
  public InvocationBuilderEP6(final WebTargetBuilder webTargetBuilder) {
    this.webTargetBuilder = webTargetBuilder;
  }

  @Override
  public Invocation.Builder create(final String shopId, final String path) {
    return create(shopId, path, Collections.emptyMap());
  }

  @Override
  public Invocation.Builder create(final String shopId, final String path,
      final Map<String, Object[]> params) {
    WebTarget target = webTargetBuilder.get(shopId);
    // A null or empty path leaves the target at the shop's REST base, so create(shopId, "")
    // addresses the base itself.
    if (!StringUtils.isEmpty(path)) {
      target = target.path(path);
    }
    return get(target, params);
  }

  private Invocation.Builder get(WebTarget target, final Map<String, Object[]> params) {
    // Each queryParam call returns a new target, so the result must be reassigned. An entry "q"
    // mapped to {1, 2} adds q=1&q=2. The map must not be null.
    for (Map.Entry<String, Object[]> entry : params.entrySet()) {
      target = target.queryParam(entry.getKey(), entry.getValue());
    }
    return target.request(MediaType.APPLICATION_JSON);
  }
}
