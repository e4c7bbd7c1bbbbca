/*
 * Describes what PDF rendering needs: font mappings, a ready renderer, a base URL and a base path.
 */
package com.epages.pdf;

import java.nio.file.Path;
import java.util.Properties;

import org.xhtmlrenderer.pdf.ITextRenderer;

public interface PdfConfiguration {
    Properties getFontMapProperties();

    boolean isFontPropertiesAvailable();

    ITextRenderer createRenderer();

    String getBaseURL();

    Path getPdfBasePath();
}
