/*
 * Posts XHTML to the pdf endpoint and reads the answer with PdfReader and PdfTextExtractor to
 * check page counts, text and fonts. The merge test writes rendered PDFs into a new temporary
 * folder named by the EPAGES_SHARED property, then merges them by paths relative to that folder.
 * Every call goes through post, which reads the port of the running Jetty server.
 */
package com.epages.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.epages.server.TestServer;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.Test;

public class PdfTest {

    /**
     * Strict XHTML page template; %s takes the body content, and the paragraph with id PageNumber
     * carries the text "Page X" that the page-number checks look for.
     */
    private static final String PAGE = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" "
            + "\"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">"
            + "<html xmlns=\"http://www.w3.org/1999/xhtml\"><head><style>body { font-family: Arial }</style></head>"
            + "<body>%s<p id=\"PageNumber\">Page X</p></body></html>";

    @Test
    public void rendersXhtmlDroppingThePageNumberOfASinglePage() throws Exception {
        final HttpResponse<byte[]> response = post("pdf", "text/html", String.format(PAGE, "<p>Invoice 4711</p>"));
        assertEquals(200, response.statusCode());
        final PdfReader pdf = new PdfReader(response.body());
        assertEquals(1, pdf.getNumberOfPages());
        final String text = new PdfTextExtractor(pdf).getTextFromPage(1);
        assertTrue(text.contains("Invoice 4711"));
        // On a one-page document the PageNumber paragraph is left out of the output.
        assertFalse(text.contains("Page X"));
        // PdfFontMapping.conf maps Arial to the built-in Helvetica
        assertTrue(new String(response.body(), StandardCharsets.ISO_8859_1).contains("/Helvetica"));

        // page-break-after forces a second page, and then "Page X" shows on page 2.
        final PdfReader twoPages = new PdfReader(post("pdf", "text/html",
                String.format(PAGE, "<p style=\"page-break-after: always\">first</p><p>second</p>")).body());
        assertEquals(2, twoPages.getNumberOfPages());
        assertTrue(new PdfTextExtractor(twoPages).getTextFromPage(2).contains("Page X"));

        // The p element is never closed, so the input is not well-formed XHTML and the endpoint
        // answers 500.
        assertEquals(500, post("pdf", "text/html", "<html><body><p>unclosed</body></html>").statusCode());
    }

    @Test
    public void mergesFilesOfTheSharedFolderOnly() throws Exception {
        final Path shared = Files.createTempDirectory("shared");
        // The merge endpoint resolves the listed file names against this folder.
        System.setProperty("EPAGES_SHARED", shared.toString());
        Files.createDirectories(shared.resolve("invoices"));
        Files.write(shared.resolve("invoices/a.pdf"), post("pdf", "text/html", String.format(PAGE, "<p>A</p>")).body());
        Files.write(shared.resolve("b.pdf"), post("pdf", "text/html",
                String.format(PAGE, "<p style=\"page-break-after: always\">B1</p><p>B2</p>")).body());
        // outside.pdf lies next to the shared folder rather than inside it, so "../outside.pdf"
        // would reach it.
        Files.write(shared.resolveSibling("outside.pdf"), Files.readAllBytes(shared.resolve("b.pdf")));

        final HttpResponse<byte[]> merged = post("pdf/merge", "application/json", "{\"files\":[\"invoices/a.pdf\",\"b.pdf\"]}");
        assertEquals(200, merged.statusCode());
        final PdfReader pdf = new PdfReader(merged.body());
        // a.pdf has 1 page and b.pdf has 2, so the merge has 3 pages, with B2 last.
        assertEquals(3, pdf.getNumberOfPages());
        assertTrue(new PdfTextExtractor(pdf).getTextFromPage(3).contains("B2"));

        // The request fails with 500 even though outside.pdf exists, because the path leaves the
        // shared folder. A missing file fails the same way.
        assertEquals(500, post("pdf/merge", "application/json", "{\"files\":[\"b.pdf\",\"../outside.pdf\"]}").statusCode());
        assertEquals(500, post("pdf/merge", "application/json", "{\"files\":[\"missing.pdf\"]}").statusCode());
    }

    private static HttpResponse<byte[]> post(String path, String type, String body) throws Exception {
        final Server server = TestServer.injector().getInstance(Server.class);
        // The first connector's actual local port is used, and the API is found under /rs/api/.
        final URI uri = URI.create("http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/rs/api/" + path);
        final HttpRequest request = HttpRequest.newBuilder(uri).header("Content-Type", type)
                .POST(HttpRequest.BodyPublishers.ofString(body)).build();
        // The body is kept as bytes because PDFs are binary; HTTP/1.1 is set explicitly.
        return HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).build().send(request, HttpResponse.BodyHandlers.ofByteArray());
    }
}
