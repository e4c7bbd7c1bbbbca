/*
 * Presents environment variables as a Commons Configuration whose source can be swapped for the
 * whole class. Every instance forwards each call to one static source: the Commons environment
 * configuration by default, or a map installed with setEnvironmentSource. The nested Builder
 * produces such a map, starting as a copy of the process environment plus extra entries, so a
 * caller can build it, install it, and later call reset. Because the source is static, a swap also
 * changes what already injected instances, such as the one inside ConfigurationProvider's
 * composite, return.
 */
package com.epages.configuration;

import com.epages.commons.builder.IBuilder;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.MapConfiguration;

public class EnvironmentConfiguration implements Configuration
{
    // == fields =========================================================

    private static MapConfiguration source = null;
    /**
     * Holds the default source; the field above it overrides this source whenever it is not null.
     */
    private static MapConfiguration DEFAULT_SRC = new org.apache.commons.configuration.EnvironmentConfiguration();

    // == methods =============================================

    public static void reset() {
        // Clears the override, so later calls read the real process environment again.
        setEnvironmentSource(null);
    }

    private static MapConfiguration getEnvironmentSource() {
        // Resolved on every call rather than stored per instance, so a change of source takes
        // effect at once for all instances.
        return (source == null) ? DEFAULT_SRC : source;
    }

    /**
     * Installs a replacement for all instances; passing null does the same as reset.
     */
    public static void setEnvironmentSource(MapConfiguration newSource) {
        source = newSource;
    }

    public Configuration subset(String prefix) {
        return getEnvironmentSource().subset(prefix);
    }

    public boolean isEmpty() {
        return getEnvironmentSource().isEmpty();
    }

    public boolean containsKey(String key) {
        return getEnvironmentSource().containsKey(key);
    }

    /**
     * The mutators write to the current source: with the default Commons environment source they
     * are rejected, while with an installed map they change that shared map for every instance.
     */
    public void addProperty(String key, Object value) {
        getEnvironmentSource().addProperty(key, value);
    }

    public void setProperty(String key, Object value) {
        getEnvironmentSource().setProperty(key, value);
    }

    public void clearProperty(String key) {
        getEnvironmentSource().clearProperty(key);
    }

    public void clear() {
        getEnvironmentSource().clear();
    }

    public Object getProperty(String key) {
        return getEnvironmentSource().getProperty(key);
    }

    public Iterator<String> getKeys(String prefix) {
        return getEnvironmentSource().getKeys(prefix);
    }

    public Iterator<String> getKeys() {
        return getEnvironmentSource().getKeys();
    }

    public Properties getProperties(String key) {
        return getEnvironmentSource().getProperties(key);
    }

    /**
     * As in the other primitive overloads without a default value, a missing key makes the Commons
     * source throw instead of returning a value.
     */
    public boolean getBoolean(String key) {
        return getEnvironmentSource().getBoolean(key);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return getEnvironmentSource().getBoolean(key, defaultValue);
    }

    public Boolean getBoolean(String key, Boolean defaultValue) {
        return getEnvironmentSource().getBoolean(key, defaultValue);
    }

    public byte getByte(String key) {
        return getEnvironmentSource().getByte(key);
    }

    public byte getByte(String key, byte defaultValue) {
        return getEnvironmentSource().getByte(key, defaultValue);
    }

    public Byte getByte(String key, Byte defaultValue) {
        return getEnvironmentSource().getByte(key, defaultValue);
    }

    public double getDouble(String key) {
        return getEnvironmentSource().getDouble(key);
    }

    public double getDouble(String key, double defaultValue) {
        return getEnvironmentSource().getDouble(key, defaultValue);
    }

    public Double getDouble(String key, Double defaultValue) {
        return getEnvironmentSource().getDouble(key, defaultValue);
    }

    public float getFloat(String key) {
        return getEnvironmentSource().getFloat(key);
    }

    public float getFloat(String key, float defaultValue) {
        return getEnvironmentSource().getFloat(key, defaultValue);
    }

    public Float getFloat(String key, Float defaultValue) {
        return getEnvironmentSource().getFloat(key, defaultValue);
    }

    public int getInt(String key) {
        return getEnvironmentSource().getInt(key);
    }

    public int getInt(String key, int defaultValue) {
        return getEnvironmentSource().getInt(key, defaultValue);
    }

    public Integer getInteger(String key, Integer defaultValue) {
        return getEnvironmentSource().getInteger(key, defaultValue);
    }

    public long getLong(String key) {
        return getEnvironmentSource().getLong(key);
    }

    public long getLong(String key, long defaultValue) {
        return getEnvironmentSource().getLong(key, defaultValue);
    }

    public Long getLong(String key, Long defaultValue) {
        return getEnvironmentSource().getLong(key, defaultValue);
    }

    public short getShort(String key) {
        return getEnvironmentSource().getShort(key);
    }

    public short getShort(String key, short defaultValue) {
        return getEnvironmentSource().getShort(key, defaultValue);
    }

    public Short getShort(String key, Short defaultValue) {
        return getEnvironmentSource().getShort(key, defaultValue);
    }

    public BigDecimal getBigDecimal(String key) {
        return getEnvironmentSource().getBigDecimal(key);
    }

    public BigDecimal getBigDecimal(String key, BigDecimal defaultValue) {
        return getEnvironmentSource().getBigDecimal(key, defaultValue);
    }

    public BigInteger getBigInteger(String key) {
        return getEnvironmentSource().getBigInteger(key);
    }

    public BigInteger getBigInteger(String key, BigInteger defaultValue) {
        return getEnvironmentSource().getBigInteger(key, defaultValue);
    }

    @Override
    public String getString(String key) {
        return getEnvironmentSource().getString(key);
    }

    public String getString(String key, String defaultValue) {
        return getEnvironmentSource().getString(key, defaultValue);
    }

    public String[] getStringArray(String key) {
        return getEnvironmentSource().getStringArray(key);
    }

    public List<Object> getList(String key) {
        return getEnvironmentSource().getList(key);
    }

    public List<Object> getList(String key, List<?> defaultValue) {
        return getEnvironmentSource().getList(key, defaultValue);
    }

    // == nested classes ===================================================

    public static class Builder implements IBuilder<MapConfiguration>
    {
        /**
         * Copies the environment into a fresh HashMap, because the map from System.getenv cannot
         * be modified and withProperty must be able to add or overwrite entries.
         */
        private MapConfiguration source = new MapConfiguration(new HashMap<String, Object>(System.getenv()));

        /**
         * Overwrites any environment entry with the same key, for example replacing the real
         * http_proxy with a test value.
         */
        public Builder withProperty(String key, Object value) {
            source.setProperty(key, value);
            return this;
        }

        @Override
        public MapConfiguration build() {
            // Returns the same map on every call, so properties added after build still show up in
            // the source built earlier.
            return source;
        }
    }
}
