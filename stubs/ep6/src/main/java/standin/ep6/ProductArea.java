// Stand-in for the EP6 shop backend: the product API (products, categories, start page, updated and watched products, slideshows, shipping methods).
package standin.ep6;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Answers from the index tables of the EP6 database (product, object, attr_*, productprice, category,
 * categoryproductmap) and its own (schema-products.sql). A product is {"productId", "name",
 * "shortDescription", "description", "productImage", "images", "priceInfo", "forSale", "availability",
 * "deliveryWeight", "shippingMethodsRestrictedTo", "productNumber", "manufacturer", "ean"/"upc",
 * "searchKeywords", "stocklevel", "links"} in the language of the query's locale and in its currency;
 * pages are {"results", "page", "resultsPerPage", "items"}; links point at this API (…/api/…).
 */
final class ProductArea implements Ep6StandIn.Area {

    /** the first path segments this area answers */
    static final List<String> SEGMENTS = Arrays.asList("products", "start-page", "updated-products", "categories",
            "watched-products", "shipping-methods");

    private static final List<String> TEXTS = Arrays.asList("Name", "ShortDescription", "Description", "Keywords");
    private static final String[] ATTRIBUTE_KINDS = { "string", "localizedstring", "predef", "localizedpredef",
        "multiselect", "localizedmultiselect", "boolean", "number" };
    private static final String[] SIZES = { "Thumbnail", "Small", "Medium", "Large" };

    private final Db db;

    ProductArea(Db db) {
        this.db = db;
    }

    @Override
    public void handle(Call call) throws Exception {
        final Map<String, List<String>> query = query(call);
        final String m = call.method();
        final int n = call.segments();
        final String area = call.segment(0);
        if ("products".equals(area) && n == 1 && "GET".equals(m)) {
            final List<Object> items = new ArrayList<>();
            for (String guid : query.getOrDefault("id", Collections.emptyList())) {
                final Integer id = objectId(call, guid, "product");
                if (id != null) {
                    items.add(product(call, query, id));
                }
            }
            call.json(200, page(items, 1, Math.max(1, items.size())));
        } else if ("products".equals(area) && n == 1 && "POST".equals(m)) {
            call.json(201, product(call, query, create(call, query, call.json())));
        } else if ("products".equals(area)) {
            product(call, query, m, n, require(call, call.segment(1), "product"));
        } else if ("start-page".equals(area) && n == 2 && "products".equals(call.segment(1)) && "GET".equals(m)) {
            call.json(200, products(call, query, ids("SELECT productid FROM startpageproduct WHERE shopid = ? ORDER BY position",
                    call.shopId())));
        } else if ("updated-products".equals(area) && n == 1 && "GET".equals(m)) {
            updated(call, query);
        } else if ("categories".equals(area) && n <= 2) {
            category(call, query, m, n == 1 ? root(call) : require(call, call.segment(1), "category"));
        } else if ("watched-products".equals(area) && n == 1 && "GET".equals(m)) {
            final List<Object> items = new ArrayList<>();
            for (Map<String, Object> row : db.query("SELECT COALESCE(p.superproductid, p.productid) AS productid, w.watchers, o.guid,"
                    + " p.stocklevel FROM watchedproduct w"
                    + " JOIN product p ON p.productid = w.productid JOIN object o ON o.objectid = w.productid"
                    + " WHERE p.shopid = ? ORDER BY w.productid", call.shopId())) {
                final Map<String, Object> item = new LinkedHashMap<>();
                item.put("productId", row.get("guid"));
                item.put("name", text(row.get("productid"), "Name", language(call, query)));
                item.put("stocklevel", row.get("stocklevel"));
                item.put("watchers", row.get("watchers"));
                items.add(item);
            }
            call.json(200, paged(items, query));
        } else if ("shipping-methods".equals(area) && n == 2 && "GET".equals(m)) {
            final int id = require(call, call.segment(1), "shippingmethod");
            final Map<String, Object> method = new LinkedHashMap<>();
            method.put("shippingMethodId", call.segment(1));
            method.put("name", text(id, "Name", language(call, query)));
            method.put("price", db.first("SELECT price FROM shippingmethod WHERE shippingmethodid = ?", id));
            method.put("links", Collections.singletonList(link(call, "self", "shipping-methods/" + call.segment(1))));
            call.json(200, method);
        } else {
            call.status(404);
        }
    }

    /** products/{id}[/...] */
    private void product(Call call, Map<String, List<String>> query, String m, int n, int id) throws Exception {
        final String sub = call.segment(2);
        if (n == 2 && "GET".equals(m)) {
            call.json(200, product(call, query, id));
        } else if (n == 2 && "DELETE".equals(m)) {
            for (Object variation : ids("SELECT productid FROM product WHERE superproductid = ?", id)) {
                delete(variation);
            }
            delete(id);
            call.status(204);
        } else if (n == 2 && "PATCH".equals(m)) {
            patch(call, query, id, call.json());
            call.json(200, product(call, query, id));
        } else if (n == 3 && "custom-attributes".equals(sub) && "GET".equals(m)) {
            call.json(200, Collections.singletonMap("items", customAttributes(id, language(call, query))));
        } else if (n == 3 && "lowest-price".equals(sub) && "GET".equals(m)) {
            lowestPrice(call, query, id);
        } else if (n == 3 && "categories".equals(sub) && "GET".equals(m)) {
            final List<Object> links = new ArrayList<>();
            for (Map<String, Object> row : db.query("SELECT o.guid FROM categoryproductmap cpm JOIN object o ON o.objectid = cpm.categoryid"
                    + " WHERE cpm.productid = ? ORDER BY cpm.position", id)) {
                links.add(link(call, "category", "categories/" + row.get("guid")));
            }
            call.json(200, Collections.singletonMap("links", links));
        } else if (n == 3 && "variations".equals(sub) && "GET".equals(m)) {
            variations(call, query, id);
        } else if (n >= 3 && "slideshow".equals(sub)) {
            slideshow(call, m, n, id);
        } else {
            call.status(n <= 3 ? 405 : 404);
        }
    }

    private Map<String, Object> product(Call call, Map<String, List<String>> query, int id) throws Exception {
        final Map<String, Object> row = db.query("SELECT o.guid, o.alias, p.superproductid, p.manufacturer, p.upcean, p.stocklevel,"
                + " co.isvisible FROM product p JOIN object o ON o.objectid = p.productid"
                + " LEFT JOIN contentobject co ON co.contentobjectid = p.productid WHERE p.productid = ?", id).get(0);
        final int language = language(call, query);
        final String guid = (String) row.get("guid");
        final Object master = row.get("superproductid");
        final Map<String, Object> product = new LinkedHashMap<>();
        product.put("productId", guid);
        product.put("name", text(master == null ? id : master, "Name", language));
        product.put("shortDescription", text(master == null ? id : master, "ShortDescription", language));
        product.put("description", text(master == null ? id : master, "Description", language));
        final List<Object> images = new ArrayList<>();
        for (String size : SIZES) {
            final Object path = db.first("SELECT value FROM attr_image WHERE objectid = ? AND name = ?", id, "Image" + size);
            if (path != null) {
                final Map<String, Object> image = new LinkedHashMap<>();
                image.put("url", path);
                image.put("classifier", size);
                images.add(image);
                product.putIfAbsent("productImage", path);
            }
        }
        product.put("images", images);
        product.put("priceInfo", priceInfo(id, master, currency(call, query)));
        product.put("forSale", row.get("isvisible") == null || isTrue(row.get("isvisible")));
        final Number stocklevel = (Number) row.get("stocklevel");
        product.put("availability", stocklevel == null || stocklevel.doubleValue() > 0 ? "OnStock" : "OutStock");
        final Object weight = db.first("SELECT value FROM attr_number WHERE objectid = ? AND name = 'Weight'", id);
        if (weight != null) {
            final Map<String, Object> deliveryWeight = new LinkedHashMap<>();
            deliveryWeight.put("amount", Double.valueOf(weight.toString()));
            deliveryWeight.put("unit", "kg");
            product.put("deliveryWeight", deliveryWeight);
        }
        final List<Object> shippingMethods = new ArrayList<>();
        for (Map<String, Object> method : db.query("SELECT o.guid FROM productshippingmethod psm JOIN object o"
                + " ON o.objectid = psm.shippingmethodid WHERE psm.productid = ?", master == null ? id : master)) {
            shippingMethods.add(link(call, "shipping-method", "shipping-methods/" + method.get("guid")));
        }
        product.put("shippingMethodsRestrictedTo", shippingMethods);
        product.put("productNumber", row.get("alias"));
        product.put("manufacturer", row.get("manufacturer"));
        final String upcEan = (String) row.get("upcean");
        product.put(upcEan != null && upcEan.length() == 12 ? "upc" : "ean", upcEan);
        final String keywords = text(master == null ? id : master, "Keywords", language);
        product.put("searchKeywords", keywords == null ? Collections.emptyList() : Arrays.asList(keywords.split("\\s*,\\s*")));
        product.put("stocklevel", stocklevel);
        final String self = "products/" + guid;
        final List<Object> links = new ArrayList<>();
        links.add(link(call, "self", self));
        for (String sub : new String[] { "custom-attributes", "categories", "slideshow", "lowest-price" }) {
            links.add(link(call, sub, self + "/" + sub));
        }
        if (db.first("SELECT productid FROM product WHERE superproductid = ?", id) != null) {
            links.add(link(call, "variations", self + "/variations"));
        }
        if (master != null) {
            links.add(link(call, "master", "products/" + db.first("SELECT guid FROM object WHERE objectid = ?", master)));
        }
        product.put("links", links);
        return product;
    }

    private Map<String, Object> priceInfo(int id, Object master, String currency) throws Exception {
        Object price = db.first("SELECT price FROM productprice WHERE productid = ? AND currencyid = ?", id, currency);
        if (price == null && master != null) {
            price = db.first("SELECT price FROM productprice WHERE productid = ? AND currencyid = ?", master, currency);
        }
        if (price == null) {
            return null;
        }
        final Map<String, Object> amount = new LinkedHashMap<>();
        amount.put("amount", price);
        amount.put("currency", currency);
        return Collections.singletonMap("price", amount);
    }

    private List<Object> customAttributes(int id, int language) throws Exception {
        final Map<String, Map<String, Object>> attributes = new LinkedHashMap<>();
        for (String kind : ATTRIBUTE_KINDS) {
            final boolean localized = kind.startsWith("localized");
            for (Map<String, Object> row : db.query("SELECT name, value FROM attr_" + kind + " WHERE objectid = ?"
                    + (localized ? " AND languageid = ?" : "") + " ORDER BY position", localized ? new Object[] { id, language }
                    : new Object[] { id })) {
                if (TEXTS.contains(row.get("name"))) {
                    continue;
                }
                final Map<String, Object> attribute = attributes.computeIfAbsent((String) row.get("name"), name -> {
                    final Map<String, Object> a = new LinkedHashMap<>();
                    a.put("key", name);
                    a.put("displayKey", name);
                    a.put("singleValue", !kind.endsWith("multiselect"));
                    a.put("type", kind.equals("boolean") || kind.equals("number") ? kind : "string");
                    a.put("values", new ArrayList<>());
                    return a;
                });
                final Map<String, Object> value = new LinkedHashMap<>();
                value.put("value", row.get("value"));
                value.put("displayValue", row.get("value"));
                ((List<Object>) attribute.get("values")).add(value);
            }
        }
        return new ArrayList<>(attributes.values());
    }

    /** the visible variation with the lowest price, or the product itself when it has none */
    private void lowestPrice(Call call, Map<String, List<String>> query, int id) throws Exception {
        final String currency = currency(call, query);
        Map<String, Object> lowest = null;
        double lowestPrice = Double.MAX_VALUE;
        final List<Object> candidates = ids("SELECT p.productid FROM product p JOIN contentobject co ON co.contentobjectid = p.productid"
                + " WHERE p.superproductid = ? AND co.isvisible = 1 ORDER BY p.productid", id);
        for (Object candidate : candidates.isEmpty() ? Collections.singletonList((Object) id) : candidates) {
            final Map<String, Object> product = product(call, query, ((Number) candidate).intValue());
            final Map<?, ?> priceInfo = (Map<?, ?>) product.get("priceInfo");
            final double price = priceInfo == null ? Double.MAX_VALUE : ((Number) ((Map<?, ?>) priceInfo.get("price")).get("amount")).doubleValue();
            if (lowest == null || price < lowestPrice) {
                lowest = product;
                lowestPrice = price;
            }
        }
        final Map<String, Object> variation = new LinkedHashMap<>();
        variation.put("productId", lowest.get("productId"));
        variation.put("name", lowest.get("name"));
        variation.put("priceInfo", lowest.get("priceInfo"));
        variation.put("links", Collections.singletonList(link(call, "self", "products/" + lowest.get("productId"))));
        call.json(200, variation);
    }

    private void variations(Call call, Map<String, List<String>> query, int id) throws Exception {
        final int language = language(call, query);
        final List<Object> items = new ArrayList<>();
        final Map<String, List<Object>> attributeValues = new LinkedHashMap<>();
        for (Map<String, Object> row : db.query("SELECT p.productid, o.guid FROM product p JOIN object o ON o.objectid = p.productid"
                + " JOIN contentobject co ON co.contentobjectid = p.productid WHERE p.superproductid = ? AND co.isvisible = 1"
                + " ORDER BY p.productid", id)) {
            final List<Object> selection = new ArrayList<>();
            for (Map<String, Object> attribute : db.query("SELECT name, value FROM attr_localizedpredef WHERE objectid = ? AND languageid = ?"
                    + " UNION ALL SELECT name, value FROM attr_predef WHERE objectid = ?", row.get("productid"), language, row.get("productid"))) {
                final Map<String, Object> identifier = new LinkedHashMap<>();
                identifier.put("name", attribute.get("name"));
                identifier.put("value", attribute.get("value"));
                selection.add(identifier);
                final List<Object> values = attributeValues.computeIfAbsent((String) attribute.get("name"), k -> new ArrayList<>());
                if (!values.contains(attribute.get("value"))) {
                    values.add(attribute.get("value"));
                }
            }
            final Map<String, Object> summary = new LinkedHashMap<>();
            summary.put("link", link(call, "variation", "products/" + row.get("guid")));
            summary.put("attributeSelection", selection);
            items.add(summary);
        }
        final Map<String, Object> variations = paged(items, query);
        final List<Object> attributes = new ArrayList<>();
        attributeValues.forEach((name, values) -> {
            final Map<String, Object> attribute = new LinkedHashMap<>();
            attribute.put("name", name);
            attribute.put("values", values);
            attributes.add(attribute);
        });
        variations.put("variationAttributes", attributes);
        variations.put("links", Collections.singletonList(link(call, "self", "products/" + call.segment(1) + "/variations")));
        call.json(200, variations);
    }

    /** products/{id}/slideshow[/sequence|/{imageName}] */
    private void slideshow(Call call, String m, int n, int id) throws Exception {
        final String sub = call.segment(3);
        if (n == 3 && "GET".equals(m)) {
            final List<Object> items = new ArrayList<>();
            for (Object name : names(id)) {
                items.add(image(call, id, (String) name));
            }
            call.json(200, Collections.singletonMap("items", items));
        } else if (n == 3 && "POST".equals(m)) {
            final String name = query(call).getOrDefault("imagename", Collections.singletonList("")).get(0);
            if (name.isEmpty() || names(id).contains(name)) {
                throw new Call.Reply(400, "Image name '" + name + "' is missing or exists.");
            }
            try (InputStream in = call.exchange.getRequestBody()) {
                db.update("INSERT INTO productimage (productid, name, position, data) SELECT ?, ?, COALESCE(MAX(position), 0) + 1, ?"
                        + " FROM productimage WHERE productid = ?", id, name, in.readAllBytes(), id);
            }
            call.json(201, image(call, id, name));
        } else if (n == 4 && "sequence".equals(sub) && "GET".equals(m)) {
            call.json(200, names(id));
        } else if (n == 4 && "sequence".equals(sub) && "PUT".equals(m)) {
            final List<Object> sequence = new ArrayList<>();
            call.json().forEach(name -> sequence.add(name.asText()));
            final List<Object> names = names(id);
            if (sequence.size() != names.size() || !sequence.containsAll(names)) {
                throw new Call.Reply(400, "The sequence must name each image of the slideshow once.");
            }
            for (int i = 0; i < sequence.size(); i++) {
                db.update("UPDATE productimage SET position = ? WHERE productid = ? AND name = ?", i + 1, id, sequence.get(i));
            }
            call.json(200, names(id));
        } else if (n == 4 && "DELETE".equals(m)) {
            if (db.update("DELETE FROM productimage WHERE productid = ? AND name = ?", id, sub) == 0) {
                throw new Call.Reply(404, "Image " + sub + " not found.");
            }
            call.status(204);
        } else {
            call.status(405);
        }
    }

    private List<Object> names(int id) throws Exception {
        return ids("SELECT name FROM productimage WHERE productid = ? ORDER BY position", id);
    }

    private Map<String, Object> image(Call call, int id, String name) throws Exception {
        final List<Object> sizes = new ArrayList<>();
        for (String size : SIZES) {
            final Map<String, Object> image = new LinkedHashMap<>();
            image.put("url", "http://" + call.exchange.getRequestHeaders().getFirst("Host") + "/WebRoot/Store/Shops/" + call.publicId
                    + "/Products/" + db.first("SELECT alias FROM object WHERE objectid = ?", id) + "/" + size.toLowerCase(Locale.ROOT) + "_" + name);
            image.put("classifier", size);
            sizes.add(image);
        }
        final Map<String, Object> image = new LinkedHashMap<>();
        image.put("name", name);
        image.put("sizes", sizes);
        return image;
    }

    /** creates a product from {"productNumber", "name", "shortDescription", "description", "manufacturer", "stocklevel", "price"} */
    private int create(Call call, Map<String, List<String>> query, JsonNode template) throws Exception {
        final String number = template.path("productNumber").asText("");
        if (number.isEmpty() || db.first("SELECT o.objectid FROM object o JOIN product p ON p.productid = o.objectid"
                + " WHERE o.alias = ? AND p.shopid = ?", number, call.shopId()) != null) {
            throw new Call.Reply(400, "The product number is missing or taken.");
        }
        final int id = ((Number) db.first("SELECT MAX(objectid) + 1 FROM object")).intValue();
        db.update("INSERT INTO object (objectid, guid, alias, parentid) VALUES (?, ?, ?, ?)", id, UUID.randomUUID().toString(), number,
                call.shopId());
        db.update("INSERT INTO contentobject (objectid, classid, isvisible) SELECT ?, classid, 1 FROM class WHERE alias = 'Product'", id);
        db.update("INSERT INTO product (productid, shopid, manufacturer, stocklevel) VALUES (?, ?, ?, ?)", id, call.shopId(),
                template.hasNonNull("manufacturer") ? template.get("manufacturer").asText() : null,
                template.hasNonNull("stocklevel") ? template.get("stocklevel").asDouble() : null);
        for (String name : TEXTS) {
            final String field = Character.toLowerCase(name.charAt(0)) + name.substring(1);
            if (template.hasNonNull(field)) {
                setText(id, name, language(call, query), template.get(field).asText());
            }
        }
        if (template.hasNonNull("price")) {
            db.update("INSERT INTO productprice (productid, currencyid, price) VALUES (?, ?, ?)", id, currency(call, query),
                    template.get("price").asDouble());
        }
        changed(id, "attributesupdated");
        return id;
    }

    /** a JSON Patch on name, shortDescription, description, manufacturer, productNumber or stocklevel ("add" adds to it) */
    private void patch(Call call, Map<String, List<String>> query, int id, JsonNode operations) throws Exception {
        for (JsonNode operation : operations) {
            final String op = operation.path("op").asText();
            final String path = operation.path("path").asText();
            final JsonNode value = operation.get("value");
            if (!Arrays.asList("add", "replace", "remove").contains(op)) {
                throw new Call.Reply(400, "Unsupported operation " + op + ".");
            }
            final String text = "remove".equals(op) || value == null || value.isNull() ? null : value.asText();
            if ("/stocklevel".equals(path)) {
                db.update("add".equals(op) ? "UPDATE product SET stocklevel = COALESCE(stocklevel, 0) + ? WHERE productid = ?"
                        : "UPDATE product SET stocklevel = ? WHERE productid = ?", text == null ? null : Double.valueOf(text), id);
                changed(id, "stocklevelupdated");
            } else if ("/manufacturer".equals(path)) {
                db.update("UPDATE product SET manufacturer = ? WHERE productid = ?", text, id);
                changed(id, "attributesupdated");
            } else if ("/productNumber".equals(path) && text != null) {
                db.update("UPDATE object SET alias = ? WHERE objectid = ?", text, id);
                changed(id, "attributesupdated");
            } else if (path.length() > 1 && TEXTS.contains(Character.toUpperCase(path.charAt(1)) + path.substring(2))) {
                setText(id, Character.toUpperCase(path.charAt(1)) + path.substring(2), language(call, query), text);
                changed(id, "attributesupdated");
            } else {
                throw new Call.Reply(400, "Path " + path + " cannot be patched.");
            }
        }
    }

    private void delete(Object id) throws Exception {
        for (String table : new String[] { "categoryproductmap", "productprice", "productimage", "watchedproduct",
            "productshippingmethod", "startpageproduct", "productupdate", "product" }) {
            db.update("DELETE FROM " + table + " WHERE productid = ?", id);
        }
        db.update("DELETE FROM contentobject WHERE contentobjectid = ?", id);
        db.update("DELETE FROM object WHERE objectid = ?", id);
    }

    /** the products changed since stockLevelUpdatedSince or attributesUpdatedSince, oldest change first */
    private void updated(Call call, Map<String, List<String>> query) throws Exception {
        final boolean stocklevel = query.containsKey("stockLevelUpdatedSince");
        final String since = (stocklevel ? query.get("stockLevelUpdatedSince")
                : query.getOrDefault("attributesUpdatedSince", Collections.singletonList(""))).get(0);
        final LocalDateTime after;
        try {
            after = LocalDateTime.parse(since);
        } catch (RuntimeException e) {
            throw new Call.Reply(400, "stockLevelUpdatedSince or attributesUpdatedSince must be an ISO date-time.");
        }
        final String column = stocklevel ? "stocklevelupdated" : "attributesupdated";
        final List<Object> items = new ArrayList<>();
        for (Map<String, Object> row : db.query("SELECT u.productid, u." + column + " AS changed FROM productupdate u"
                + " JOIN product p ON p.productid = u.productid WHERE p.shopid = ? AND u." + column + " > ? ORDER BY u." + column,
                call.shopId(), Timestamp.valueOf(after))) {
            final Map<String, Object> item = new LinkedHashMap<>();
            item.put("item", product(call, query, ((Number) row.get("productid")).intValue()));
            final Object changed = row.get("changed");
            item.put("lastUpdated", (changed instanceof Timestamp ? ((Timestamp) changed).toLocalDateTime() : changed).toString());
            items.add(item);
        }
        call.json(200, paged(items, query));
    }

    /** categories[/{id}]: GET, or PUT of {"name", "pageTitle", "description", "specialOffer"} */
    private void category(Call call, Map<String, List<String>> query, String m, int id) throws Exception {
        final int language = language(call, query);
        if ("PUT".equals(m) && call.segments() == 2) {
            final JsonNode category = call.json();
            if (!call.segment(1).equals(category.path("categoryId").asText())) {
                throw new Call.Reply(400, "The categoryId of the body is not the one of the path.");
            }
            for (String name : new String[] { "Name", "PageTitle", "Description" }) {
                final String field = Character.toLowerCase(name.charAt(0)) + name.substring(1);
                if (category.has(field)) {
                    setText(id, name, language, category.get(field).isNull() ? null : category.get(field).asText());
                }
            }
            if (category.hasNonNull("specialOffer")) {
                db.update("UPDATE category SET isspecialoffer = ? WHERE categoryid = ?", category.get("specialOffer").asBoolean(), id);
            }
        } else if (!"GET".equals(m)) {
            call.status(405);
            return;
        }
        final Map<String, Object> row = db.query("SELECT o.guid, c.parentid, c.isspecialoffer FROM category c"
                + " JOIN object o ON o.objectid = c.categoryid WHERE c.categoryid = ?", id).get(0);
        final Map<String, Object> category = new LinkedHashMap<>();
        category.put("categoryId", row.get("guid"));
        final String name = text(id, "Name", language);
        category.put("name", name != null ? name : text(id, "NavigationCaption", language));
        category.put("pageTitle", text(id, "PageTitle", language));
        category.put("description", text(id, "Description", language));
        category.put("specialOffer", isTrue(row.get("isspecialoffer")));
        category.put("images", Collections.emptyList());
        category.put("parent", row.get("parentid") == null ? null
                : link(call, "parent", "categories/" + db.first("SELECT guid FROM object WHERE objectid = ?", row.get("parentid"))));
        final List<Object> subCategories = new ArrayList<>();
        for (Map<String, Object> sub : db.query("SELECT o.guid FROM category c JOIN object o ON o.objectid = c.categoryid"
                + " JOIN contentobject co ON co.contentobjectid = c.categoryid WHERE c.parentid = ? AND co.isvisible = 1"
                + " ORDER BY c.position", id)) {
            subCategories.add(link(call, "sub-category", "categories/" + sub.get("guid")));
        }
        category.put("subCategories", subCategories);
        call.json(200, category);
    }

    private int root(Call call) throws Exception {
        final Object id = db.first("SELECT categoryid FROM category WHERE shopid = ? AND parentid IS NULL", call.shopId());
        if (id == null) {
            throw new Call.Reply(404, "The shop has no categories.");
        }
        return ((Number) id).intValue();
    }

    /** the object id of the shop's product, category or shipping method with this GUID, or null */
    private Integer objectId(Call call, String guid, String table) throws Exception {
        final Object id = db.first("SELECT t." + table + "id FROM " + table + " t JOIN object o ON o.objectid = t." + table + "id"
                + " WHERE o.guid = ? AND t.shopid = ?", guid, call.shopId());
        return id == null ? null : ((Number) id).intValue();
    }

    private int require(Call call, String guid, String table) throws Exception {
        final Integer id = objectId(call, guid, table);
        if (id == null) {
            throw new Call.Reply(404, "No " + table + " " + guid + " in shop " + call.publicId + ".");
        }
        return id;
    }

    private Map<String, Object> products(Call call, Map<String, List<String>> query, List<Object> ids) throws Exception {
        final List<Object> items = new ArrayList<>();
        for (Object id : ids) {
            items.add(product(call, query, ((Number) id).intValue()));
        }
        return paged(items, query);
    }

    /** the page that the query's page and resultsPerPage (default 1 and 10) select */
    private static Map<String, Object> paged(List<Object> items, Map<String, List<String>> query) {
        final int page = Math.max(1, Integer.parseInt(query.getOrDefault("page", Collections.singletonList("1")).get(0)));
        final int resultsPerPage = Math.max(1, Integer.parseInt(query.getOrDefault("resultsPerPage", Collections.singletonList("10")).get(0)));
        final Map<String, Object> result = page(items.subList(Math.min(items.size(), (page - 1) * resultsPerPage),
                Math.min(items.size(), page * resultsPerPage)), page, resultsPerPage);
        result.put("results", items.size());
        return result;
    }

    private static Map<String, Object> page(List<Object> items, int page, int resultsPerPage) {
        final Map<String, Object> result = new LinkedHashMap<>();
        result.put("results", items.size());
        result.put("page", page);
        result.put("resultsPerPage", resultsPerPage);
        result.put("items", items);
        return result;
    }

    private static boolean isTrue(Object flag) {
        return flag instanceof Boolean ? (Boolean) flag : ((Number) flag).intValue() != 0;
    }

    private static Map<String, Object> link(Call call, String rel, String path) {
        final Map<String, Object> link = new LinkedHashMap<>();
        link.put("rel", rel);
        link.put("href", call.restBase() + path);
        return link;
    }

    private List<Object> ids(String sql, Object... params) throws Exception {
        final List<Object> ids = new ArrayList<>();
        for (Map<String, Object> row : db.query(sql, params)) {
            ids.add(row.values().iterator().next());
        }
        return ids;
    }

    private String text(Object id, String name, int language) throws Exception {
        return (String) db.first("SELECT value FROM attr_localizedstring WHERE objectid = ? AND name = ? AND languageid = ?", id, name, language);
    }

    private void setText(int id, String name, int language, String value) throws Exception {
        db.update("DELETE FROM attr_localizedstring WHERE objectid = ? AND name = ? AND languageid = ?", id, name, language);
        if (value != null) {
            db.update("INSERT INTO attr_localizedstring (objectid, name, languageid, value) VALUES (?, ?, ?, ?)", id, name, language, value);
        }
    }

    private void changed(int id, String column) throws Exception {
        if (db.update("UPDATE productupdate SET " + column + " = NOW() WHERE productid = ?", id) == 0) {
            db.update("INSERT INTO productupdate (productid, " + column + ") VALUES (?, NOW())", id);
        }
    }

    /** the language of the query's locale (de_DE: de), else the shop's */
    private int language(Call call, Map<String, List<String>> query) throws Exception {
        String locale = query.containsKey("locale") ? query.get("locale").get(0)
                : (String) db.first("SELECT localeid FROM site WHERE siteid = ?", call.shopId());
        final Object language = db.first("SELECT languageid FROM language WHERE code2 = ?", locale.split("_")[0]);
        if (language == null) {
            throw new Call.Reply(400, "Unknown locale " + locale + ".");
        }
        return ((Number) language).intValue();
    }

    private String currency(Call call, Map<String, List<String>> query) throws Exception {
        return query.containsKey("currency") ? query.get("currency").get(0)
                : (String) db.first("SELECT currencyid FROM site WHERE siteid = ?", call.shopId());
    }

    private static Map<String, List<String>> query(Call call) {
        final Map<String, List<String>> query = new LinkedHashMap<>();
        final String raw = call.exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            final String[] kv = pair.split("=", 2);
            query.computeIfAbsent(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), k -> new ArrayList<>())
                    .add(kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }
}
