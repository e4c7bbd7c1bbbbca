/*
 * Tests the shop's legal-content endpoint through signed calls of one client of DemoShop. It
 * covers the summary with page names and links, single pages per locale with their HTML kept, the
 * contact fields, and 404 answers where a locale or a shop has no pages. It also checks that the
 * contact builder and the empty page cope with no content. The class setup must run before the
 * helper get, because get uses the shared client that the setup builds.
 */
package com.epages.legal;

import static com.epages.oauth1.SignedClient.JSON;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.epages.oauth1.SignedClient;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.StringWriter;

import javax.xml.bind.JAXBContext;

import org.junit.BeforeClass;
import org.junit.Test;

public class LegalContentTest {

    /**
     * Shared by every test and built only once, in the class setup.
     */
    private static SignedClient client;

    @BeforeClass
    public static void shopsInMongoDb() throws Exception {
        // Saves the shops once, before the client is built and before any test sends a call.
        SignedClient.saveShops();
        client = new SignedClient("DemoShop", "sf");
    }

    /**
     * Prefixes the path with shops/DemoShop/legal, so the path starts with "?" or "/". For
     * example, "/privacy-policy?locale=en_GB" becomes
     * shops/DemoShop/legal/privacy-policy?locale=en_GB. The body is parsed whatever the status is.
     */
    private static JsonNode get(String path) throws Exception {
        return JSON.readTree(client.get("shops/DemoShop/legal" + path).body());
    }

    @Test
    public void legalPages() throws Exception {
        JsonNode summary = get("?locale=en_GB");
        assertEquals("Privacy policy", summary.get("privacyPolicy").get("name").asText());
        assertEquals("Imprint", summary.get("contactInformation").get("name").asText());
        // The closing quote makes the link end right after privacy-policy, so a longer path would
        // not match.
        assertTrue(summary.get("links").toString().contains("shops/DemoShop/legal/privacy-policy\""));

        JsonNode privacy = get("/privacy-policy?locale=en_GB");
        assertEquals("<p>We keep only what we need. <a href=\"https://localhost/privacy\">More</a></p>", privacy.get("description").asText());
        assertEquals("<b>In short</b>", privacy.get("shortDescription").asText());
        // With no locale given, the expected names are the German ones.
        assertEquals("Datenschutz", get("/privacy-policy").get("name").asText());
        assertEquals("AGB", get("/terms-and-conditions").get("name").asText());
        assertEquals("Right of withdrawal", get("/rights-of-withdrawal?locale=en_GB").get("name").asText());

        JsonNode contact = get("/contact-information?locale=en_GB");
        // Joins six fields with spaces so that one assertion covers them all. The address keeps
        // its HTML markup.
        assertEquals("Imprint Demo GmbH Erika Muster Geschäftsführerin <p>Hauptstraße 1<br>04109 Leipzig</p> info@demo.localhost",
                String.join(" ", contact.get("name").asText(), contact.get("company").asText(), contact.get("contactPerson").asText(),
                        contact.get("contactPersonJobTitle").asText(), contact.get("address").asText(), contact.get("email").asText()));
    }

    @Test
    public void noLegalPages() throws Exception {
        // A locale with no content gives 404, not a fallback page.
        assertEquals(404, client.get("shops/DemoShop/legal/privacy-policy?locale=fr_FR").statusCode());
        assertEquals(404, new SignedClient("SecondShop", "admin").get("shops/SecondShop/legal").statusCode());
    }

    @Test
    public void emptyPages() throws Exception {
        // no record list: the contact page around the empty page, which binds to XML
        assertNull(new ContactInformationBuilder("https://localhost", null).build().getName());
        // Passes only if JAXB can build a context for the class and marshal an empty instance
        // without throwing.
        JAXBContext.newInstance(EmptyContentPage.class).createMarshaller().marshal(new EmptyContentPage(), new StringWriter());
    }
}
