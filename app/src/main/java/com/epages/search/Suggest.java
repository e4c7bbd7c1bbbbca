/*
 * Guice binding annotation that marks the cache of suggest query fields, keeping it apart from the
 * search cache of the same type; runtime retention lets Guice read it.
 */
package com.epages.search;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD })
@BindingAnnotation

@interface Suggest {
}
