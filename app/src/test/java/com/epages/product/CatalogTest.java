/*
 * Checks the catalog API of DemoShop: the category tree and single categories, the start page,
 * variations, slideshows and watched products. The shop is indexed once per class, and then all
 * calls go through one client that holds read and write roles. Each call goes to a path below
 * shops/DemoShop/; body asserts the status and then parses the JSON. categoryXml does not touch
 * the server and only round-trips a Category through JAXB. The slideshow test changes shop data
 * (image order, an added and removed image) and sets a system property for one call only.
 */
package com.epages.product;

import static com.epages.product.ProductClient.HAT;
import static com.epages.product.ProductClient.SHOE;
import static com.epages.product.ProductClient.body;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.epages.commons.guid.GUID;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Categories, the start page, variations, slideshows and watched products of a shop.
 */
public class CatalogTest {

    /**
     * Fixed GUIDs of the test data's root, shoes and hidden categories.
     */
    private static final String ROOT = "5a1f0c2e-0100-4000-8000-000000000100";
    private static final String SHOES = "5a1f0c2e-0101-4000-8000-000000000101";
    private static final String HIDDEN = "5a1f0c2e-0104-4000-8000-000000000104";

    /**
     * Shared by all tests; it is created only after indexing.
     */
    private static ProductClient client;

    @BeforeClass
    public static void indexedShop() throws Exception {
        ProductClient.indexShop();
        client = new ProductClient("products_read", "products_write");
    }

    @Test
    public void categoryTree() throws Exception {
        // With followChildLinks=true, sub-categories come embedded; the first entry is the root,
        // which has a null parent and no links.
        JsonNode root = body(200, client.get("categories?locale=en_GB&followChildLinks=true")).get(0);
        assertTrue(root.get("parent").isNull());
        assertEquals(0, root.get("links").size());
        JsonNode shoes = root.at("/embeddedSubCategories/0");
        assertEquals("Sneakers", shoes.at("/embeddedSubCategories/0/name").asText());
        // The parent link is absolute and ends at the root category's path.
        assertTrue(shoes.at("/parent/href").asText().endsWith("/rs/api/shops/DemoShop/categories/" + ROOT));
    }

    @Test
    public void category() throws Exception {
        JsonNode shoes = body(200, client.get("categories/" + SHOES + "?locale=de_DE"));
        assertEquals("Schuhe", shoes.get("name").asText());
        assertTrue(shoes.at("/links/0/href").asText().endsWith("/rs/api/shops/DemoShop/products?categoryId=" + SHOES));
        // The body names ROOT while the path names SHOES, and the answer is 400. The next call
        // sends matching ids and is accepted.
        assertEquals(400, client.send("PUT", "categories/" + SHOES, "{\"categoryId\":\"" + ROOT + "\"}").statusCode());
        assertEquals("Hidden things", body(200, client.send("PUT", "categories/" + HIDDEN + "?locale=en_GB",
                "{\"categoryId\":\"" + HIDDEN + "\",\"name\":\"Hidden things\"}")).get("name").asText());
    }

    @Test
    public void categoryXml() throws Exception {
        Category category = new Category();
        category.setGuid(new GUID(SHOES));
        JAXBContext context = JAXBContext.newInstance(Category.class);
        StringWriter xml = new StringWriter();
        context.createMarshaller().marshal(category, xml);
        // Only the GUID is set, and it must survive marshalling to XML and back.
        assertEquals(new GUID(SHOES), ((Category) context.createUnmarshaller().unmarshal(new StringReader(xml.toString()))).guid());
    }

    @Test
    public void startPage() throws Exception {
        JsonNode page = body(200, client.get("start-page/products?resultsPerPage=2"));
        // results counts all 3 start-page products, while items holds only the requested page of
        // 2, with the hat first.
        assertEquals(3, page.get("results").asInt());
        assertEquals(2, page.get("items").size());
        assertEquals(HAT, page.at("/items/0/productId").asText());
    }

    @Test
    public void variations() throws Exception {
        // With 1 result per page, page 2 holds the second of the shoe's 2 variations.
        JsonNode page = body(200, client.get("products/" + SHOE + "/variations?resultsPerPage=1&page=2"));
        assertEquals(2, page.get("results").asInt());
        assertTrue(page.at("/items/0/link/href").asText().endsWith("/rs/api/shops/DemoShop/products/5a1f0c2e-0202-4000-8000-000000000202"));
        // 1001 results per page is rejected with 400.
        assertEquals(400, client.get("products/" + SHOE + "/variations?resultsPerPage=1001").statusCode());
    }

    @Test
    public void slideshow() throws Exception {
        String slideshow = "products/" + SHOE + "/slideshow";
        assertEquals("Thumbnail", body(200, client.get(slideshow)).at("/items/0/sizes/0/classifier").asText());
        JsonNode sequence = body(200, client.get(slideshow + "/sequence"));
        // The sequence is a JSON array. The first two entries are swapped as JSON text (["a","b"]
        // becomes ["b","a"]), so it needs at least two images. The PUT answers with the new order.
        String reversed = "[" + sequence.get(1) + "," + sequence.get(0) + "]";
        assertEquals(reversed, body(200, client.send("PUT", slideshow + "/sequence", reversed)).toString());
        // A hand-built multipart body with boundary b and one part named image; its content is the
        // four bytes JPEG, not a real image.
        byte[] image = ("--b\r\nContent-Disposition: form-data; name=\"image\"; filename=\"new.jpg\"\r\n"
                + "Content-Type: image/jpeg\r\n\r\nJPEG\r\n--b--\r\n").getBytes();
        // A token with only products_read may not upload, so the answer is 403.
        assertEquals(403, new ProductClient("products_read").send("POST", slideshow, "multipart/form-data; boundary=b", image).statusCode());
        assertEquals(201, client.send("POST", slideshow, "multipart/form-data; boundary=b", image).statusCode());
        // The uploaded image is appended after the two existing ones, at index 2.
        assertEquals("new.jpg", body(200, client.get(slideshow + "/sequence")).get(2).asText());
        assertEquals(204, client.send("DELETE", slideshow + "/new.jpg", null, null).statusCode());
        // Deleting the same image again answers 404.
        assertEquals(404, client.send("DELETE", slideshow + "/new.jpg", null, null).statusCode());
        // A 10-byte limit is smaller than the multipart body, so the upload gets 413. The property
        // is cleared in finally so later calls are not limited.
        System.setProperty("Server.maxUploadSize", "10");
        try {
            assertEquals(413, client.send("POST", slideshow, "multipart/form-data; boundary=b", image).statusCode());
        } finally {
            System.clearProperty("Server.maxUploadSize");
        }
    }

    @Test
    public void watchedProducts() throws Exception {
        // Each watched product's first link points to that product itself.
        for (JsonNode watched : body(200, client.get("watched-products?locale=en_GB")).get("items")) {
            assertTrue(watched.at("/links/0/href").asText().endsWith("/rs/api/shops/DemoShop/products/" + watched.get("productId").asText()));
        }
        // An unknown locale is rejected with 400, and a token with only the sf role gets 403.
        assertEquals(400, client.get("watched-products?locale=xx_YY").statusCode());
        assertEquals(403, new ProductClient("sf").get("watched-products").statusCode());
    }
}
