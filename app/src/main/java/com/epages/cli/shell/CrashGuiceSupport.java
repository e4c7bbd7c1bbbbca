/*
 * Binds one shell lifecycle instance. Guice injects it while the injector is created, and its init
 * method builds the shell properties and, only when autostart is on, starts the shell. Builder
 * settings are written first and application configuration keys after, so the latter win on equal
 * keys.
 */
package com.epages.cli.shell;

import com.google.inject.AbstractModule;
import com.google.inject.Injector;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.inject.Inject;

import org.apache.commons.configuration.Configuration;
import org.crsh.plugin.PluginContext;
import org.crsh.plugin.PluginLifeCycle;
import org.crsh.plugin.ServiceLoaderDiscovery;
import org.crsh.vfs.FS;
import org.crsh.vfs.Path;

/**
 * Runs the CRaSH shell with the bound {@link CrashGuiceConfiguration}: commands from the classpath
 * folder crash/commands, connectors (ssh) from the CRaSH plugins on the classpath. Configuration keys
 * starting with "crash." (such as crash.ssh.port) override the settings; the shell's commands find
 * the injector in the context attribute "injector".
 */
public final class CrashGuiceSupport extends AbstractModule {

    private final boolean autostart;

    public CrashGuiceSupport(boolean autostart) {
        this.autostart = autostart;
    }

    @Override
    protected void configure() {
        // toInstance makes every PluginLifeCycle request get this same Shell, and Guice runs its
        // member injection once.
        bind(PluginLifeCycle.class).toInstance(new Shell(autostart));
    }

    static final class Shell extends PluginLifeCycle {

        private final boolean autostart;

        Shell(boolean autostart) {
            this.autostart = autostart;
        }

        /**
         * Method injection supplies the built configuration, the application configuration and the
         * injector itself.
         */
        @Inject
        void init(CrashGuiceConfiguration configuration, Configuration config, Injector injector) throws Exception {
            final Properties properties = new Properties();
            for (Map.Entry<String, Object> property : configuration.getProperties().entrySet()) {
                // Keys gain the crash. prefix, e.g. ssh.port becomes crash.ssh.port. Values go
                // through String.valueOf, so a null value becomes the text null.
                properties.setProperty("crash." + property.getKey(), String.valueOf(property.getValue()));
            }
            // getKeys with a prefix yields full key names under crash, so they are stored as they
            // stand without adding a prefix.
            for (Iterator<String> keys = config.getKeys("crash"); keys.hasNext();) {
                final String key = keys.next();
                properties.setProperty(key, config.getString(key));
            }
            // Set before start so the plugins started there read these settings.
            setConfig(properties);
            // Without autostart the properties are stored but no context is made and the shell is
            // not started here.
            if (autostart) {
                final ClassLoader loader = getClass().getClassLoader();
                final Map<String, Object> attributes = Collections.<String, Object>singletonMap("injector", injector);
                // Plugins are found through ServiceLoader on this class's loader. The second mount
                // exposes the whole /crash/ folder as the configuration file system.
                final PluginContext context = new PluginContext(new ServiceLoaderDiscovery(loader), attributes,
                        new FS().mount(loader, Path.get("/crash/commands/")), new FS().mount(loader, Path.get("/crash/")), loader);
                context.refresh();
                start(context);
            }
        }
    }
}
