/*
 * Builds one Guice injector from every Plugin module found by ServiceLoader, and keeps only the
 * plugins whose class a FeatureService reports as enabled. That FeatureService comes from a
 * separate injector built from the BasicPlugin modules alone. An extra module can bind REST
 * resource classes given by name, and override modules can replace bindings; either of these
 * switches the stage from PRODUCTION to DEVELOPMENT. If the final injector cannot be created, the
 * error is logged and an injector with no modules is used instead.
 */
package com.epages.commons.plugin;

import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Module;
import com.google.inject.Stage;
import com.google.inject.util.Modules;
import com.epages.plugin.BasicPlugin;
import com.epages.plugin.FeatureService;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.ServiceLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * injector provider relying on {@link ServiceLoader loaded} guice {@link Module modules}
 * for optionally defined rest resources and optionally module overrides.
 * Any wrong plugin will cause to load an empty injector only!!
 */
public class PluginServiceLoader {

    private static final Logger log = LoggerFactory.getLogger(PluginServiceLoader.class);
    private final Injector injector;

    public PluginServiceLoader() {
        this(new String[0], new Module[0]);
    }

    public PluginServiceLoader(String... resources) {
        this(resources, new Module[0]);
    }

    public PluginServiceLoader(Module... overrides) {
        this(new String[0], overrides);
    }

    /**
     * plugin injector
     *
     * @param restResources optional rest resources
     * @param overrides     optional override modules
     */
@SuppressWarnings("rawtypes")
	public PluginServiceLoader(String[] restResources, Module... overrides) {

        // Plugin discovery and feature filtering run here, outside the try in getInjector, so an
        // exception thrown while finding the enabled features leaves the constructor.
        final List<Module> modules = getModules(ServiceLoader.load(Plugin.class));
        Stage stage = Stage.PRODUCTION;
        if (restResources != null && restResources.length > 0) {
            modules.add(getModule(restResources));
            stage = Stage.DEVELOPMENT;
        }

        // All modules are wrapped in one Modules.override, including the resource module, so a
        // binding in an override module wins over any plugin binding for the same key.
        if (overrides != null && overrides.length > 0) {
            stage = Stage.DEVELOPMENT;
            final List<Module> module = new ArrayList<>();
            module.add(Modules.override(modules).with(overrides));
            injector = getInjector(stage, module);
        } else {
            injector = getInjector(stage, modules);
        }
    }

    private Injector getInjector(Stage stage, List<Module> modules) {
        try {
            return Guice.createInjector(stage, modules);
        } catch (Exception e) {
            log.error("cannot create a properly initialised injector, setting an empty one", e);
            // The fallback injector is created in the same stage but has no modules, so no plugin
            // bindings are present.
            return Guice.createInjector(stage);
        }
    }

    /**
     * Every plugin goes into the result list, and each BasicPlugin also goes into the list used to
     * build the feature injector. A BasicPlugin is therefore dropped as well if its own feature is
     * disabled. The surviving plugins keep ServiceLoader's iteration order.
     */
    private <T extends Module> List<Module> getModules(ServiceLoader<T> plugins) {
        final LinkedList<Module> modules = new LinkedList<>();
        final List<Module> basics = new ArrayList<>();
        for (T plugin : plugins) {
            modules.add(plugin);
            if (plugin instanceof BasicPlugin) {
                basics.add(plugin);
            }
        }
        // The enabled features are read from the configuration that the basic plugins provide.
        final FeatureService features = Guice.createInjector(basics).getInstance(FeatureService.class);
        // Plugins are checked by their concrete class, so two plugins of the same class are always
        // kept or removed together.
        modules.removeIf(plugin -> !features.isEnabled(plugin.getClass()));
        log.debug("loading plugins {}", modules);
        return modules;
    }

    private static Module getModule(final String[] resources) {
        final Module module = new AbstractModule() {
            @Override
            protected void configure() {
                for (String resource : resources) {
                    try {
                        // Class names are resolved only when Guice runs configure during injector
                        // creation. An unknown name makes that creation fail, and control then
                        // reaches the empty-injector fallback in getInjector.
                        bind(Class.forName(resource));
                    } catch (ClassNotFoundException e) {
                        throw new IllegalArgumentException(e);
                    }
                }
            }
        };
        return module;
    }

    /**
     * Delegates to the injector fixed at construction, which may be the empty fallback.
     */
    public <T> T getInstance(Class<T> clazz) {
        return getInjector().getInstance(clazz);
    }

    public Injector getInjector() {
        return injector;
    }
}
