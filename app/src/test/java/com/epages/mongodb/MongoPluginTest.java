/*
 * Checks that a document with a GUID id and Locale, Currency and JAX-RS Link fields survives a
 * save and a read through the MongoOperations of the test server's injector. Each field is
 * compared with equals after the round trip. The raw stored document is then read to check how the
 * link is persisted.
 */
package com.epages.mongodb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.epages.commons.guid.GUID;
import com.epages.server.TestServer;
import com.mongodb.DBObject;

import java.util.Currency;
import java.util.Locale;

import javax.ws.rs.core.Link;

import org.junit.Test;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.MongoOperations;

public class MongoPluginTest {

    static class Doc {
        @Id
        GUID guid;
        Locale locale;
        Currency currency;
        Link link;
    }

    @Test
    public void guidLocaleCurrencyAndLinkFieldsRoundTrip() throws Exception {
        final MongoOperations mongo = TestServer.injector().getInstance(MongoOperations.class);
        final Doc doc = new Doc();
        doc.guid = new GUID("5a1f0c2e-aaaa-4000-8000-000000000001");
        doc.locale = Locale.GERMANY;
        doc.currency = Currency.getInstance("CHF");
        doc.link = Link.fromUri("http://localhost/rs/api/shops/DemoShop").rel("self").build();
        mongo.save(doc);

        // Looks the document up with a new GUID built from the value, so the match rests on value
        // equality and not on the same instance.
        final Doc read = mongo.findById(new GUID(doc.guid.getValue()), Doc.class);
        assertEquals(doc.guid, read.guid);
        assertEquals(doc.locale, read.locale);
        assertEquals(doc.currency, read.currency);
        assertEquals(doc.link, read.link);
        // findOne returns the first document of the collection, which is the one saved above only
        // while the collection holds no other.
        final DBObject stored = mongo.getCollection(mongo.getCollectionName(Doc.class)).findOne();
        // the Link converters that RestPlugin contributes store the link as its header string
        assertTrue(stored.get("link") instanceof String);
    }
}
