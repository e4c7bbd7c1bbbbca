package com.epages.server.logging;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.util.ContextInitializer;

import org.slf4j.LoggerFactory;

/**
 * Access to the logback context initializer and the root logger.
 */
public class EPJContextLogger {

    private static class EPJLoggerFactory {

        static Logger getRootLogger() {
            // The cast requires SLF4J to be bound to logback classic; with any other binding it
            // throws ClassCastException.
            return (Logger) LoggerFactory.getLogger(Logger.ROOT_LOGGER_NAME);
        }

        static ContextInitializer createContext() {
            return new ContextInitializer(
                    (LoggerContext) LoggerFactory.getILoggerFactory());
        }
    }

    /**
     * True when logback finds a configuration file by its usual search order.
     */
    public boolean isConfigFileSet() {
        /*
         * logback will search in this order:
         *
         * 1. the system property "logback.configurationFile" 2. classpath: logback-test.xml 3. classpath: logback.groovy
         * 4. classpath: logback.xml
         */

        return getCtx().findURLOfDefaultConfigurationFile(false) != null;
    }

    public ContextInitializer getCtx() {
        // Creates a new ContextInitializer on every call, wrapping the current logger context.
        return EPJLoggerFactory.createContext();
    }

    public void setRootLevel(Level newLevel) {
        EPJLoggerFactory.getRootLogger().setLevel(newLevel);
    }
}
