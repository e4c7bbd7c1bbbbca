/*
 * Exposes two POST endpoints under "pdf". One turns an HTML request body into a PDF, and the other
 * merges a list of PDF files sent as JSON or XML. Both return a StreamingOutput, so the injected
 * converter or merger runs only when the JAX-RS runtime writes the response, and it writes
 * directly into the response stream. Any exception thrown during that write is wrapped in a
 * WebApplicationException.
 */
package com.epages.pdf;

import java.io.IOException;
import java.io.OutputStream;

import javax.inject.Inject;
import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.StreamingOutput;

@Path(PdfResource.PDF_PATH)
public class PdfResource {

    public static final String PDF_PATH = "pdf";
    public static final String PDF_MERGE = "merge";

    private final PdfConverter converter;
    private final PdfMerger merger;

    @Inject
    public PdfResource(PdfConverter converter, PdfMerger merger) {
        this.converter = converter;
        this.merger = merger;
    }

    @POST
    @Consumes(MediaType.TEXT_HTML)
    @Produces(MediaType.APPLICATION_OCTET_STREAM)
    public StreamingOutput transform(final String html) {
        // The anonymous class captures html, so the conversion runs inside write rather than when
        // transform returns.
        return new StreamingOutput() {
            public void write(OutputStream output) throws IOException {
                try {
                    converter.convert(html, output);
                } catch (Exception e) {
                    throw new WebApplicationException(e);
                }
            }
        };
    }

    @POST
    @Path(PDF_MERGE)
    @Consumes({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
    @Produces(MediaType.APPLICATION_OCTET_STREAM)
    public StreamingOutput merge(final PdfFiles fileList) {
        return new StreamingOutput() {
            public void write(OutputStream output) throws IOException {
                try {
                    merger.merge(fileList, output);
                } catch (Exception e) {
                    throw new WebApplicationException(e);
                }
            }
        };
    }
}
