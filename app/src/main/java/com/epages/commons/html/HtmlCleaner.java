package com.epages.commons.html;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.safety.Safelist;

/**
 * Shop HTML for the API: only safe markup is kept, and relative links become absolute against the
 * shop's base URI.
 */
public final class HtmlCleaner {

    private static final Document.OutputSettings OUTPUT = new Document.OutputSettings().prettyPrint(false);

    private HtmlCleaner() {
    }

    public static String cleanHtml(String html, String baseUri) {
        if (html == null) {
            return null;
        }
        return Jsoup.clean(html, baseUri == null ? "" : baseUri, Safelist.relaxed(), OUTPUT);
    }
}
