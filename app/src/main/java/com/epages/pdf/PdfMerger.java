package com.epages.pdf;

import java.io.OutputStream;

/**
 * Joins PDF files of the shared PDF folder into one PDF.
 */
public interface PdfMerger {

    void merge(PdfFiles files, OutputStream out) throws Exception;
}
