/*
 * Converts an XHTML string into a PDF written to an output stream. convert takes a fresh renderer
 * from the configuration and hands it, the markup and the base URL to a one-use Builder. The
 * Builder parses the markup as XML, may remove the page-number element, then lays the document out
 * and writes the PDF. checkPageNumber must run before build, because build renders whatever DOM
 * the Builder holds at that point.
 */
package com.epages.pdf.internal;

import com.epages.commons.builder.IBuilder;
import com.epages.pdf.PdfConfiguration;
import com.epages.pdf.PdfConverter;
import com.lowagie.text.DocumentException;

import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;

import javax.inject.Inject;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xhtmlrenderer.pdf.ITextRenderer;
import org.xhtmlrenderer.resource.FSEntityResolver;
import org.xhtmlrenderer.util.XRRuntimeException;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

final class PdfConverterImpl implements PdfConverter {

    private final PdfConfiguration configuration;

    @Inject
    public PdfConverterImpl(PdfConfiguration pdfConfiguration) {
        this.configuration = pdfConfiguration;
    }

    @Override
    public void convert(String html, OutputStream out) throws DocumentException {
        // A renderer per call keeps concurrent conversions apart, since PdfPlugin binds this class
        // as a shared singleton.
        ITextRenderer renderer = configuration.createRenderer();
        new Builder(renderer, html, configuration.getBaseURL(), out)
            .checkPageNumber()
            .build();
    }

    /**
     * Holds the parsed DOM and the saved position of the page-number element between
     * checkPageNumber and build; each instance serves one conversion.
     */
    private static class Builder implements IBuilder<Void>{

        private static final String PAGE_NUMBER = "PageNumber";
        private final ITextRenderer renderer;
        private final Document dom;
        private final String baseURL;
        private final OutputStream out;
        private Element pageNumberElement;
        private Node nextSibling;
        private Node parent;

        public Builder(ITextRenderer renderer, String html, String baseURL, OutputStream out) {
            this.renderer = renderer;
            // Parsing in the constructor makes malformed markup fail with an XRRuntimeException
            // before any layout or output.
            dom = parseHtmlDoc(html);
            this.baseURL = baseURL;
            this.out = out;
        }

        private Document parseHtmlDoc(String htmlCode) {
            try {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                // The parser is namespace-aware and non-validating, so the markup must be
                // well-formed XML but need not match its DTD.
                factory.setNamespaceAware(true);
                factory.setValidating(false);
                factory.setXIncludeAware(false);
                DocumentBuilder builder = factory.newDocumentBuilder();
                builder.setEntityResolver(new EntityResolver() {
                    @Override
                    public InputSource resolveEntity(String publicId, String systemId)
                        throws SAXException, IOException {
                        // Entities known to Flying Saucer's resolver come from it; any other
                        // external entity resolves to empty input, so the parser does not fetch
                        // it.
                        InputSource source = FSEntityResolver.instance().resolveEntity(publicId, systemId);
                        return source != null ? source : new InputSource(new StringReader(""));
                    }
                });
                return builder.parse(new InputSource(new StringReader(htmlCode)));
            } catch (ParserConfigurationException | SAXException | IOException e) {
                throw new XRRuntimeException("Can't load the XML resource", e);
            }
        }

        // drops the page number element when the document fits on a single page
        public Builder checkPageNumber() {
            pageNumberElement = dom.getElementById(PAGE_NUMBER);
            nextSibling = null;
            parent = null;
            if (pageNumberElement != null) {
                nextSibling = pageNumberElement.getNextSibling();
                parent = pageNumberElement.getParentNode();
                // The document is laid out with the element removed. A one-page result leaves the
                // element out. A two-page result puts it back where it was: before its old next
                // sibling, or at the end of the parent when it was the last child.
                parent.removeChild(pageNumberElement);
                updateDomInRenderer();
                if (!isSinglePageDoc(renderer)) {
                    if (nextSibling != null) {
                        parent.insertBefore(pageNumberElement, nextSibling);
                    } else {
                        parent.appendChild(pageNumberElement);
                    }
                }
            }
            return this;
        }

        private void updateDomInRenderer() {
            renderer.setDocument(dom, baseURL);
            renderer.layout();
        }

        private boolean isSinglePageDoc(ITextRenderer renderer) {
            // Counts the root layer's pages from the latest layout, so it is only valid after
            // updateDomInRenderer.
            return renderer.getRootBox().getLayer().getPages().size() == 1;
        }

        @Override
        public Void build() {
            // Layout runs again so the PDF reflects the DOM after any restoring of the page-number
            // element; when the document has no such element, this is the only layout.
            updateDomInRenderer();
            try {
                renderer.createPDF(out);
            } catch (DocumentException e) {
                // The checked DocumentException reaches callers as an unchecked
                // PdfConverterRuntimeException.
                throw new PdfConverterRuntimeException(e);
            }
            return null;
        }
    }

}
