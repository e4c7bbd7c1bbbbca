/*
 * Role names as string constants; the class cannot be instantiated.
 */
package com.epages.ws.rs;

/**
 * All Roles.
 */
public final class Role {

    private Role() {

    }

    public static final String ADMIN = "admin";

    public static final String SF = "sf";
}
