package com.epages.pdf;

import com.lowagie.text.DocumentException;

import java.io.OutputStream;

/**
 * Renders an XHTML page as PDF.
 */
public interface PdfConverter {

    void convert(String html, OutputStream out) throws DocumentException;
}
