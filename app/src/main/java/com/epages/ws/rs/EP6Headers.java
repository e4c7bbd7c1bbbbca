package com.epages.ws.rs;

/**
 * epages 6 header keys.
 */
public final class EP6Headers {

    /**
     * Throwing here, not just hiding the constructor, makes even reflective instantiation fail.
     * The class holds header-name constants only.
     */
    private EP6Headers() {
        throw new AssertionError("No " + getClass().getName() + " instances for you!");
    }

    /** Indicates that the resource can only be accessed with https (ssl). */
    public static final String X_EPAGES_NEEDS_SSL = "X-EPAGES-NEEDS-SSL";

    /** Indicates that the resource was requested with ep6's ssl offloader. */
    public static final String X_FORWARDED_SSL = "X-FORWARDED-SSL";

    /** Indicates that the resource was requested with apache's protocol. */
    public static final String X_FORWARDED_PROTO = "X-FORWARDED-PROTO";

    /** Indicates that the resource was requested with external's protocol. */
    public static final String FRONT_END_HTTPS = "FRONT-END-HTTPS";
}
