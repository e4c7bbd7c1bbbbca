/*
 * Adds no overrides, so an IOException becomes a 500 JSON error through the base mapper's default
 * status.
 */
package com.epages.ws.rs.ext;

import java.io.IOException;

import javax.ws.rs.ext.Provider;

@Provider
final class IOExceptionMapper extends RestExceptionMapper<IOException> {

}
