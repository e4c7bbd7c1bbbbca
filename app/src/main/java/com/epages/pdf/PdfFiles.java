package com.epages.pdf;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The PDF files to merge, in order, as paths relative to the shared PDF folder.
 */
@XmlRootElement
public class PdfFiles {

    private List<String> files = new ArrayList<>();

    public List<String> getFiles() {
        return files;
    }

    public void setFiles(List<String> files) {
        this.files = files;
    }
}
