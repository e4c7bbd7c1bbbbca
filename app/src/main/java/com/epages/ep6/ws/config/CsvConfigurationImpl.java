/*
 * Reads a comma-separated file of web service settings into a commons-configuration store, keyed
 * by store name. The base class handles the file and passes a reader over it to load. Each data
 * row becomes one property whose values are the row's remaining fields, which the services later
 * fetch with getStringArray(storeName). Writing back produces no output.
 */
package com.epages.ep6.ws.config;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

import org.apache.commons.configuration.AbstractFileConfiguration;
import org.apache.commons.configuration.ConfigurationException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class CsvConfigurationImpl extends AbstractFileConfiguration {

    private static final Logger log = LoggerFactory.getLogger(CsvConfigurationImpl.class);

    public CsvConfigurationImpl(File file) throws ConfigurationException {
        super(file);

        if (!file.exists()) {
            log.warn("cannot find file {}", file);
        }
    }

    @Override
    public void load(final Reader in) throws ConfigurationException {
        String line = null;
        boolean firstLine = true;
        final BufferedReader bufferedReader = new BufferedReader(in);
        try {
            while ((line = bufferedReader.readLine()) != null) {
                // The first line is skipped as a header, whatever it holds.
                if (firstLine) {
                    firstLine = false;
                } else {
                    // first value will be the store name
                    // second value will be username
                    // third value will be password
                    // fourth value will be the webservice url
                    String[] properties = line.split(",");
                    String[] values = new String[properties.length - 1];
                    System.arraycopy(properties, 1, values, 0, properties.length - 1);
                    addProperty(properties[0], values);
                }
            }
        } catch (IOException e) {
            throw new ConfigurationException(e);
        }
    }

    @Override
    public void save(final Writer out) throws ConfigurationException {
        log.warn("This operation is not supported");
    }
}
