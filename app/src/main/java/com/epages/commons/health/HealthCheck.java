/*
 * Defines a named check that returns a Result. A Result holds a health flag and an optional
 * message and is made only through the healthy and unhealthy factories.
 */
package com.epages.commons.health;

/**
 * A named check of the installation, run after the server started.
 */
public interface HealthCheck {

    String getName();

    Result check();

    final class Result {

        private final boolean healthy;
        private final String message;

        private Result(boolean healthy, String message) {
            this.healthy = healthy;
            this.message = message;
        }

        public static Result healthy(String message) {
            return new Result(true, message);
        }

        public static Result unhealthy(String message) {
            return new Result(false, message);
        }

        public boolean isHealthy() {
            return healthy;
        }

        @Override
        public String toString() {
            // A null message gives the state alone, e.g. unhealthy. Otherwise the message is
            // appended, e.g. unhealthy: disk full.
            return (healthy ? "healthy" : "unhealthy") + (message == null ? "" : ": " + message);
        }
    }
}
