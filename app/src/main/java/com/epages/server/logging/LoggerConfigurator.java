package com.epages.server.logging;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.core.joran.spi.JoranException;

import com.epages.configuration.file.EPagesJDirConfigurationFactory;

import java.io.File;
import java.util.logging.LogManager;

import org.apache.commons.lang.StringUtils;
import org.slf4j.LoggerFactory;
import org.slf4j.bridge.SLF4JBridgeHandler;

public class LoggerConfigurator {

    private final EPJContextLogger ctx;
    private final String configFilePath;

    public LoggerConfigurator(String configFileName) {
        this(new EPJContextLogger(), configFileName);
    }

    public LoggerConfigurator(EPJContextLogger ctx, String configFileName) {
        // A null context falls back to a new EPJContextLogger.
        this.ctx = ctx == null ? new EPJContextLogger() : ctx;
        // A null or blank name falls back to logback.xml in the configuration directory; for
        // example "" resolves to configDir/logback.xml.
        configFilePath = getEPJLogConfigFile(StringUtils.defaultIfBlank(configFileName, "logback.xml"));
    }

    private static String getEPJLogConfigFile(String configFileName) {
        String folderPath = EPagesJDirConfigurationFactory.createEPagesJConfigurationWithoutInjector().getConfigDir();
        return new File(folderPath, configFileName).getPath();
    }

    /**
     * Configures log system.
     *
     * Sets the logback configuration file property, falls back to root level WARN if no config file is found and
     * routes java.util.logging to SLF4J.
     *
     */
    public void configure() {
        // The property must be set before isConfigFileSet, since logback checks
        // logback.configurationFile first; a path to a missing file falls through to the classpath
        // lookup.
        initSystemProperty();
        if (!ctx.isConfigFileSet()) {
            // WARN is applied only when no configuration file exists; otherwise logback configures
            // the levels itself.
            ctx.setRootLevel(Level.WARN);
            LoggerFactory.getLogger(getClass()).warn("No logger configuration file found. Setting root level to WARN!");
        } else {
            // logback may have started before the property was set, so the file is read again
            try {
                ((LoggerContext) LoggerFactory.getILoggerFactory()).reset();
                ctx.getCtx().autoConfig();
            } catch (JoranException e) {
                LoggerFactory.getLogger(getClass()).error("cannot read logger configuration " + configFilePath, e);
            }
        }

        // remove all handlers associated with the default java.util.logging Logger
        LogManager.getLogManager().reset();

        // Optionally remove existing handlers attached to the j.u.l root logger
        SLF4JBridgeHandler.removeHandlersForRootLogger();

        // add SLF4JBridgeHandler to the j.u.l root logger
        SLF4JBridgeHandler.install();
    }

    private void initSystemProperty() {
        // An explicitly set logback.configurationFile takes precedence over the computed path.
        if (System.getProperty("logback.configurationFile") == null) {
            System.setProperty("logback.configurationFile", configFilePath);
        }
        // Always overwritten, so JBoss Logging output goes through SLF4J.
        System.setProperty("org.jboss.logging.provider", "slf4j");
    }
}
