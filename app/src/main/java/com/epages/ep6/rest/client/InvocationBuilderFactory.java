package com.epages.ep6.rest.client;

import java.util.Map;

import javax.ws.rs.client.Invocation;

/**
 * Builds JSON requests for a shop's REST API; paths are relative to its base URI.
 */
public interface InvocationBuilderFactory {

  /**
   * the default is "Accept=application/json"
   */
  Invocation.Builder create(String shopId, String path);

  /**
   * the default is "Accept=application/json"
   */
  Invocation.Builder create(String shopId, String path, Map<String, Object[]> params);
}
