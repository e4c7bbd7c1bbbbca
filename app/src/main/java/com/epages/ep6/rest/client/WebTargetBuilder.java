/*
 * Resolves a shop identifier to a JAX-RS web target at its REST base.
 */
package com.epages.ep6.rest.client;

import javax.ws.rs.client.WebTarget;

interface WebTargetBuilder {

  WebTarget get(String shopId);
}
