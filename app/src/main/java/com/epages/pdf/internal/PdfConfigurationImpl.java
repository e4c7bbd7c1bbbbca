/*
 * Supplies Flying Saucer renderers set up for this server. It registers the renderer's URL
 * protocol handlers, points the xr.conf system property at a configuration file, and collects a
 * fonts directory and a font-family mapping. Each file is looked up first under the configured
 * config or root directory and then on the context class path. The constructor resolves all of
 * this once, so every renderer from createRenderer uses the same fonts directory and mappings but
 * gets its own font resolver. A missing file is logged and leaves the matching feature empty
 * instead of failing construction.
 */
package com.epages.pdf.internal;

import com.epages.commons.environment.Environment;
import com.epages.configuration.file.EPagesJDirConfiguration;
import com.epages.pdf.PdfConfiguration;
import com.epages.server.config.ServerConfiguration;
import com.lowagie.text.DocumentException;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Named;

import org.apache.commons.configuration.Configuration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xhtmlrenderer.layout.SharedContext;
import org.xhtmlrenderer.pdf.ITextRenderer;

public class PdfConfigurationImpl implements PdfConfiguration {

    private static final String FONTS_DIR = "fonts";
    private static final String ORG_XHTMLRENDERER_PROTOCOLS = "org.xhtmlrenderer.protocols";
    private static final String JAVA_PROTOCOL_HANDLER_PKGS = "java.protocol.handler.pkgs";
    private static final String XR_CONF_SYS_PROPERTY = "xr.conf";
    private static final String MAP_FONT_FILE = "PdfFontMapping.conf";

    // register the Flying Saucer URL protocol handlers
    static {
        // The property holds package prefixes separated by "|". The contains check keeps the
        // prefix from being added twice, and an empty value gets no leading separator, so "a.b"
        // becomes "a.b|org.xhtmlrenderer.protocols" and "" becomes "org.xhtmlrenderer.protocols".
        String customHandlers = System.getProperty(JAVA_PROTOCOL_HANDLER_PKGS, "");
        if(!customHandlers.contains(ORG_XHTMLRENDERER_PROTOCOLS)) {
            if (!customHandlers.isEmpty()) {
                customHandlers = customHandlers + "|";
            }
            customHandlers = customHandlers + ORG_XHTMLRENDERER_PROTOCOLS;
            // Being in a static block, this runs once when the class loads, before any constructor
            // or renderer creation.
            System.setProperty(JAVA_PROTOCOL_HANDLER_PKGS, customHandlers);
        }
    }

    private static final Logger log = LoggerFactory.getLogger(PdfConfigurationImpl.class);

    private final Properties fontMapProperties;
    private final File fontsDir;
    private final Configuration config;
    private final EPagesJDirConfiguration epjConfig;
    private final ServerConfiguration serverConfig;

    @Inject
    public PdfConfigurationImpl(
        Configuration config,
        EPagesJDirConfiguration epjConfig,
        @Named("epagesj") ServerConfiguration serverConfig) {
        this.config = config;
        this.epjConfig = epjConfig;
        this.serverConfig = serverConfig;

        // Runs before the font lookups, so xr.conf is in place before createRenderer can be called
        // on this instance.
        setFlyingSaucerConfigurationFile();
        fontsDir = getFontDir();
        fontMapProperties = loadFontMapProperties();
    }

    private void setFlyingSaucerConfigurationFile() {
        // show-config is overwritten with INFO on every construction, whatever value it had
        // before.
        System.setProperty("show-config", "INFO");
        // An xr.conf already set, for example on the command line, wins; this method fills it in
        // only when it is unset.
        if (System.getProperty(XR_CONF_SYS_PROPERTY) == null) {
            File xrconf = getAbsoluteOrFromClasspath(epjConfig.getConfigDir(), "epagesj-xhtmlrenderer.conf");
            if (xrconf != null) {
                // A configured xr.conf value overrides the found file's path, but it is read only
                // when epagesj-xhtmlrenderer.conf was found; otherwise nothing is set and a
                // warning is logged.
                String xrConfValue = config.getString(XR_CONF_SYS_PROPERTY,xrconf.getAbsolutePath());
                System.setProperty(XR_CONF_SYS_PROPERTY, xrConfValue);
            } else {
                log.warn("cannot find epagesj-xhtmlrenderer.conf, " +
                    "set explicitly system property -Dxr.conf = </abs/filepath>");
            }
        }
        log.debug("xr.conf = {}", System.getProperty(XR_CONF_SYS_PROPERTY));
    }

    /**
     * Returns the "fonts" directory from the root directory or the class path, or null when
     * neither has it, in which case renderers get no font directory.
     */
    @Nullable
    private File getFontDir() {
        File f = getAbsoluteOrFromClasspath(epjConfig.getRootDir(), FONTS_DIR);
        if (f == null) {
            log.info("cannot find font directory {}", FONTS_DIR);
            return null;
        }
        log.info("using fonts directory {}",f.getAbsolutePath());
        return f;
    }

    /**
     * Resolves relativePath against parentDir first and falls back to the context class loader,
     * returning null when neither yields a file.
     */
    @Nullable
    private static File getAbsoluteOrFromClasspath(String parentDir, String relativePath) {
        File f = new File(parentDir, relativePath);
        if (f.exists()) {
            return f;
        }
        URL resource = Thread.currentThread().getContextClassLoader().getResource(relativePath);
        if (resource == null) {
            return null;
        }
        return getFileFromResource(resource);
    }

    /**
     * Returns null after logging when the resource URL cannot be turned into a URI.
     */
    private static File getFileFromResource(URL resource) {
        try {
            return new File(resource.toURI());
        } catch (URISyntaxException e) {
            log.error("cannot create URI from URL", e);
        }
        return null;
    }

    /**
     * Never returns null: the result is empty when the mapping file is missing or unreadable, and
     * isFontPropertiesAvailable reports that case.
     */
    private Properties loadFontMapProperties() {
        Properties properties = new Properties();
        File file = getAbsoluteOrFromClasspath(epjConfig.getConfigDir(), MAP_FONT_FILE);
        if (file != null ) {
            loadPropertiesFile(properties, file);
        } else {
            log.warn("cannot find file {}", MAP_FONT_FILE);
        }
        return properties;
    }

    private static void loadPropertiesFile(Properties properties, File file) {
        log.info("loading properties file {}", file);
        // FileReader decodes with the platform default charset; on an IOException the error is
        // logged and the properties keep whatever entries were read before the failure.
        try (Reader fontMapConfReader = new FileReader(file)) {
            properties.load(fontMapConfReader);
        } catch (IOException e) {
            log.error("property file specification error in file {}.", file, e);
        }
    }

    @Override
    public Properties getFontMapProperties() {
        return fontMapProperties;
    }

    @Override
    public boolean isFontPropertiesAvailable() {
        // True when at least one mapping entry was loaded.
        return !fontMapProperties.isEmpty();
    }

    /**
     * Each call builds a new renderer with its own font resolver, so separate conversions do not
     * share a renderer.
     */
    @Override
    public ITextRenderer createRenderer() {
        ITextRenderer renderer = new ITextRenderer();
        initRenderer(renderer);
        return renderer;
    }

    private void initRenderer(ITextRenderer renderer) {
        final SharedContext sharedContext = renderer.getSharedContext();
        EPJITextFontResolver fontResolver = new EPJITextFontResolver(sharedContext);
        try {
            // Without a fonts directory only the family mappings are registered.
            if (fontsDir != null) {
                fontResolver.addFontDirectory(fontsDir.getAbsolutePath(), true);
            }
            // Each key becomes a font family name mapped to its value, both converted with
            // String.valueOf.
            for (Iterator<Map.Entry<Object, Object>> it = getFontMapProperties().entrySet().iterator();
                it.hasNext(); ) {
                Map.Entry<Object, Object> e = it.next();
                fontResolver.addFontFamilyMapping(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
            }
        } catch (DocumentException | IOException e) {
            log.error("error reading fonts", e);
        }
        // Replaces the renderer's default font resolver with the one configured above.
        renderer.getSharedContext().setFontResolver(fontResolver);
    }

    @Override
    public String getBaseURL() {
        // PdfConverterImpl passes this to the renderer as the base for resolving relative
        // references in the document.
        return serverConfig.getWebRootURI().toString();
    }

    @Nullable
    @Override
    public Path getPdfBasePath() {
        // Reads the EPAGES_SHARED setting and returns null when it is not configured, so callers
        // must handle a missing base path.
        String sharedDir = config.getString(Environment.EPAGES_SHARED.toString());
        if (sharedDir != null) {
            return Paths.get(sharedDir);
        }
        return null;
    }
}
