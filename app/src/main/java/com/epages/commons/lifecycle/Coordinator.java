/*
 * Guice binding annotation, kept at runtime, that marks fields, parameters or methods so they
 * resolve a separately qualified binding.
 */
package com.epages.commons.lifecycle;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@BindingAnnotation
@Target({ ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
public @interface Coordinator {
}
