/*
 * Merges the listed PDFs into one stream, page by page in list order. Every entry is validated
 * against the configured base folder first, so one bad path throws before the Document opens and
 * nothing reaches out.
 */
package com.epages.pdf.internal;

import com.epages.pdf.PdfConfiguration;
import com.epages.pdf.PdfFiles;
import com.epages.pdf.PdfMerger;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.PdfCopy;
import com.lowagie.text.pdf.PdfReader;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

final class PdfMergerImpl implements PdfMerger {

    private final PdfConfiguration configuration;
    private final PdfFilePathValidator validator;

    @Inject
    public PdfMergerImpl(PdfConfiguration configuration, PdfFilePathValidator validator) {
        this.configuration = configuration;
        this.validator = validator;
    }

    @Override
    public void merge(PdfFiles files, OutputStream out) throws DocumentException, IOException {
        // every path is checked before anything is written
        final List<Path> paths = new ArrayList<>();
        for (String file : files.getFiles()) {
            paths.add(validator.validate(configuration.getPdfBasePath(), file));
        }
        final Document document = new Document();
        // PdfCopy is bound to out before open, so PDF output starts once the document is opened.
        final PdfCopy copy = new PdfCopy(document, out);
        document.open();
        for (Path path : paths) {
            final PdfReader reader = new PdfReader(path.toString());
            // PdfReader numbers pages from 1, so the loop runs 1 through getNumberOfPages
            // inclusive.
            for (int page = 1; page <= reader.getNumberOfPages(); page++) {
                copy.addPage(copy.getImportedPage(reader, page));
            }
            // freeReader writes the data imported from this reader to the output, which lets the
            // reader be closed before the next file is read.
            copy.freeReader(reader);
            reader.close();
        }
        document.close();
    }
}
