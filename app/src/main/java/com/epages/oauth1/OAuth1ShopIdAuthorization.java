/*
 * Name-binding marker: OAuth1ShopIdAuthorizationFilter runs only for resources or methods that
 * carry it.
 */
package com.epages.oauth1;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.ws.rs.NameBinding;

@NameBinding //just for resources
@Retention(RetentionPolicy.RUNTIME)
public @interface OAuth1ShopIdAuthorization {
}
