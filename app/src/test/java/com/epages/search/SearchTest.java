package com.epages.search;

import static com.epages.oauth1.SignedClient.json;
import static com.epages.server.TestServer.get;
import static com.epages.server.TestServer.injector;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.epages.commons.guid.GUID;
import com.epages.index.IndexTest;
import com.epages.search.api.ProductSearchRequest;
import com.epages.search.api.SearchRequest;
import com.epages.search.api.Searcher;
import com.epages.search.api.SortBy;
import com.epages.search.api.model.AttributeFilter;
import com.epages.search.api.model.DoubleRange;
import com.epages.search.api.model.ProductResult;
import com.epages.search.api.model.SearchParams;
import com.epages.search.solr.SearchQueryBuilder;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.http.HttpResponse;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.apache.solr.client.solrj.SolrQuery;
import org.junit.BeforeClass;
import org.junit.Test;

public class SearchTest {

    /**
     * The GUID of the shop that IndexTest indexes.
     */
    static final String SHOP = IndexTest.SHOP;

    @BeforeClass
    public static void indexShop() throws Exception {
        // Indexes the shop once for the class; the index task's state must end as Completed.
        assertEquals("Completed", IndexTest.task("POST", "product/Store/" + SHOP, "{\"replicationToken\":\"3\"}", "Completed|Error").path("state").asText());
    }

    /**
     * Builds a product search for store "Store" and the test shop, with currency fixed to EUR.
     * With no filters given, the list of attribute filters is empty.
     */
    static SearchRequest request(String lang, String query, SortBy sortBy, int page, int perPage, AttributeFilter... filters) {
        SearchParams params = new SearchParams();
        params.setLang(new Locale(lang));
        params.setCurrency("EUR");
        params.setQuery(query);
        params.setSortBy(sortBy);
        params.setCurrentPage(page);
        params.setResultsPerPage(perPage);
        params.setAttributeFilters(Arrays.asList(filters));
        return new ProductSearchRequest.Builder("Store", new GUID(SHOP), params).build();
    }

    /** The aliases of the products found; the T-shirt's two variations (equal in price and name) as "TShirt". */
    static String search(SearchRequest request) throws Exception {
        List<ProductResult> products = injector().getInstance(Searcher.class).search(request).getProducts();
        // Each alias is cut at its first hyphen, so an alias such as TShirt-S becomes TShirt; the
        // names are joined by commas in result order.
        return products.stream().map(product -> product.getAlias().replaceFirst("-.*", "")).collect(Collectors.joining(","));
    }

    @Test
    public void suggestAnswersProductsManufacturersAndCategoriesAlsoAsJsonp() throws Exception {
        String path = "product/Store/" + SHOP + "/suggest";
        // For "sho" the suggestions hold products, manufacturers and categories, with no field
        // named empty.
        JsonNode suggestions = new ObjectMapper().readTree(get(path + "?lang=en&q=sho").body());
        assertEquals("Running shoe", suggestions.at("/products/0/name").asText());
        assertEquals("Acme", suggestions.at("/manufacturers/0/name").asText());
        assertEquals("Shoes Sneakers", suggestions.at("/categories/0/name").asText() + " " + suggestions.at("/categories/1/name").asText());
        assertFalse(suggestions.has("empty"));
        HttpResponse<String> jsonp = get(path + "/jsonp?lang=en&q=sho&callback=show");
        // With a callback, the JSON is wrapped as window['show'](...); without one, the wrapper is
        // callback(.
        assertTrue(jsonp.body(), jsonp.body().startsWith("window['show']({\"products\":[{\"objectId\":200,"));
        assertTrue(get(path + "/jsonp?lang=en&q=sho").body().startsWith("callback({\"products\":"));
        // A query with no suggestions answers 204.
        assertEquals(204, get(path + "?lang=en&q=nothing").statusCode());
    }

    @Test
    public void searcherFindsSortsPagesFiltersAndBoosts() throws Exception {
        assertEquals("HikingHat", search(request("en", "hat", SortBy.RELEVANCE, 1, 10)));
        // Sorted by price ascending, 2 per page: page 1 holds both T-shirt variations, and page 2
        // the next two products.
        assertEquals("TShirt,TShirt", search(request("en", "", SortBy.PRICE_ASC, 1, 2)));
        assertEquals("HikingHat,RunningShoe", search(request("en", "", SortBy.PRICE_ASC, 2, 2)));
        assertEquals("RunningShoe,HikingHat", search(request("en", "", SortBy.PRICE_DESC, 1, 2)));
        assertEquals("HikingHat,RunningShoe,TShirt,TShirt", search(request("en", "", SortBy.NAME_ASC, 1, 10)));
        // The de locale with CategoryID 102 leaves only the shoe.
        assertEquals("RunningShoe", search(request("de", "", SortBy.NAME_ASC, 1, 10, new AttributeFilter("CategoryID", "102"))));
        // a filter on a field the index does not know is dropped: the search runs again without filters
        assertEquals("HikingHat,RunningShoe,TShirt,TShirt", search(request("en", "", SortBy.NAME_ASC, 1, 10, new AttributeFilter("Colour", "red"))));
        // the popularity weighting of the shop decides which product comes first
        String weights = "search/weights/" + SHOP;
        // Setting isNew puts the hat first, while bayesianRating puts the shoe first. The DELETE
        // removes the weights (204) so later searches are unweighted.
        assertEquals(200, json("PUT", weights, "{\"shopGUID\":\"" + SHOP + "\",\"isNew\":10}").statusCode());
        assertTrue(search(request("en", "", SortBy.RELEVANCE, 1, 10)).startsWith("HikingHat,"));
        assertEquals(200, json("PUT", weights, "{\"shopGUID\":\"" + SHOP + "\",\"bayesianRating\":10}").statusCode());
        assertTrue(search(request("en", "", SortBy.RELEVANCE, 1, 10)).startsWith("RunningShoe,"));
        assertEquals(204, json("DELETE", weights, null).statusCode());
    }

    @Test
    public void queryOfASearch() throws Exception {
        // The query text has extra spaces and a tab. There are two CategoryID filters, a Rating,
        // two manufacturers (one with & and quotes), a ListPrice lower bound written with a comma,
        // and a decimal Size_Integer range.
        SolrQuery query = injector().getInstance(SearchQueryBuilder.class).build(request("de", "  rote\t Schuhe ", SortBy.NAME_ASC, 3, 5,
                new AttributeFilter("CategoryID", "101"), new AttributeFilter("CategoryID", "102"), new AttributeFilter("Rating", "3"),
                new AttributeFilter("Manufacturer", "Acme"), new AttributeFilter("Manufacturer", "B&C \"1\""),
                new AttributeFilter("ListPrice", new DoubleRange("10,5", null)), new AttributeFilter("Size_Integer", new DoubleRange("1.4", "2.6"))),
                Collections.emptySet(), null);
        // Whitespace collapses and each term gets a trailing wildcard.
        assertEquals("rote* Schuhe*", query.getQuery());
        assertEquals("de_Name^4.0 de_Keywords^2.0 Manufacturer^2.0 de_Description de_CategoryNames", query.get("qf"));
        // Page 3 with 5 per page gives start (3 - 1) * 5 = 10 and rows 5.
        assertEquals("edismax AND 0.5 de_Name asc 10 5 true de", String.join(" ", query.get("defType"), query.get("q.op"), query.get("tie"),
                query.get("sort"), query.get("start"), query.get("rows"), query.get("spellcheck"), query.get("spellcheck.dictionary")));
        // Only CategoryID 101 shows up. Manufacturers are OR-ed and quoted, with & and quotes
        // escaped. ListPrice becomes ListPrice_EUR, "10,5" becomes 10.0, Rating 3 is open upwards,
        // and 1.4 to 2.6 widens to 1 to 3.
        assertArrayEquals(new String[] {"IsVisible:1", "ShopGUID:" + SHOP, "{!tag='CategoryID'}CategoryID:\"101\"",
                "{!tag='ListPrice_EUR'}ListPrice_EUR:[10.0 TO *]", "{!tag='Manufacturer'}Manufacturer:(\"Acme\" OR \"B\\&C \\\"1\\\"\")",
                "{!tag='Rating'}Rating:[3 TO *]", "{!tag='Size_Integer'}Size_Integer:[1 TO 3]"}, sorted(query.getFilterQueries()));
        // With no weights, no boost parameter is set.
        assertEquals(null, query.get("boost"));
        // bounds are only ever widened to whole numbers, and extra spaces make no bare wildcard
        query = injector().getInstance(SearchQueryBuilder.class).build(request("de", "", SortBy.NAME_ASC, 1, 5,
                new AttributeFilter("ListPrice", new DoubleRange("0,6", "10,2"))), Collections.emptySet(), null);
        // Index 2 is the first filter after the two fixed ones; 0,6 widens down to 0.0 and 10,2 up
        // to 11.0.
        assertEquals("{!tag='ListPrice_EUR'}ListPrice_EUR:[0.0 TO 11.0]", query.getFilterQueries()[2]);
        // The converter alone gives the same text for input with leading, trailing and doubled
        // spaces.
        assertEquals("rote* Schuhe*", injector().getInstance(UserInputToSolrQueryConverter.class).convertToSolr(" rote  Schuhe "));
    }

    /** The fixed filters first, then the others in text order. */
    static String[] sorted(String[] filters) {
        // The first two filters (visibility and shop) keep their places and the rest are sorted,
        // so the builder's order among them does not matter; for example, [v, s, c, a] becomes [v,
        // s, a, c]. The input array is left unchanged.
        String[] rest = Arrays.copyOfRange(filters, 2, filters.length);
        Arrays.sort(rest);
        String[] all = Arrays.copyOf(filters, filters.length);
        System.arraycopy(rest, 0, all, 2, rest.length);
        return all;
    }
}
