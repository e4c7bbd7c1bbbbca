/*
 * Holds one product read from the store database, with its attributes, prices, categories and
 * variations, filled through add and set calls. addSubProduct makes the main product the parent of
 * a variation, and from then on several getters of the variation fall back to the parent when the
 * variation's own value is null or empty. copyWith builds a main product restricted to chosen
 * variations, with the first of them as default. getDefault otherwise answers the product itself.
 * Objects of any kind can be attached by key through put.
 */
package com.epages.product;

import com.epages.commons.guid.GUID;
import com.epages.metadata.IEP6Object;
import com.epages.product.attribute.entry.CustomAttribute;
import com.epages.product.attribute.entry.FilePath;
import com.epages.product.attribute.entry.LocalizedKey;
import com.epages.product.attribute.entry.LocalizedStringAttribute;
import com.epages.product.attribute.entry.MultiCustomAttribute;
import com.epages.product.category.Category;
import com.epages.product.tax.Price;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * A product read from the store database, main product or variation. A variation added to a main
 * product takes the main product's names, texts, categories, prices, manufacturer, rating, path and
 * thumbnail where it has none of its own.
 */
public class Product implements SubProduct, IEP6Object {

    /**
     * Key name that separates name attributes from the other localized attributes.
     */
    private static final String NAME = "Name";

    private final int objectId;
    private final GUID guid;
    private String alias;
    private boolean visible;
    private boolean isNew;
    /**
     * Only stored and returned. The parent link used for fallbacks comes from addSubProduct, not
     * from this id.
     */
    private int superProductID;
    private String shopGUID;
    private Integer rating;
    private FilePath imageThumbnail;
    private String path;
    private String manufacturer;
    private String manufacturerSKU;
    private String upcean;
    private int taxClassId;
    /**
     * Together with positionCount this forms the running average returned by getProductPosition.
     */
    private float positionSum;
    private int positionCount;
    /**
     * Set by the main product's addSubProduct; stays null for main products.
     */
    private Product parent;
    /**
     * Set only by copyWith. While null, getDefault returns this product.
     */
    private Product defaultProduct;
    /**
     * Keeps insertion order and drops a category that equals one already present.
     */
    private final Collection<Category> categories = new LinkedHashSet<>();
    private final List<Price> prices = new ArrayList<>();
    private final List<LocalizedStringAttribute> localizedAttributes = new ArrayList<>();
    private final List<String> stringAttributes = new ArrayList<>();
    private final List<CustomAttribute> customAttributes = new ArrayList<>();
    private final Map<LocalizedKey, MultiCustomAttribute> multiSelectAttributes = new LinkedHashMap<>();
    /**
     * Keyed by object id: adding a variation whose id is already present replaces the earlier one
     * but keeps its place in the order.
     */
    private final Map<Integer, SubProduct> subProducts = new LinkedHashMap<>();
    private final Map<String, Object> entities = new HashMap<>();

    public Product(int objectId, String guid) {
        this.objectId = objectId;
        this.guid = new GUID(guid);
    }

    /**
     * A copy of the main product with the given variations only, whose default is the first of
     * them.
     */
    public Product copyWith(Collection<SubProduct> variations) {
        // taxClassId, superProductID and parent are not carried over, so they keep their defaults
        // in the copy. The lists get the same element objects.
        Product copy = new Product(objectId, guid.getValue());
        copy.alias = alias;
        copy.visible = visible;
        copy.isNew = isNew;
        copy.shopGUID = shopGUID;
        copy.rating = rating;
        copy.imageThumbnail = imageThumbnail;
        copy.path = path;
        copy.manufacturer = manufacturer;
        copy.manufacturerSKU = manufacturerSKU;
        copy.upcean = upcean;
        copy.positionSum = positionSum;
        copy.positionCount = positionCount;
        copy.categories.addAll(categories);
        copy.prices.addAll(prices);
        copy.localizedAttributes.addAll(localizedAttributes);
        copy.stringAttributes.addAll(stringAttributes);
        copy.customAttributes.addAll(customAttributes);
        copy.multiSelectAttributes.putAll(multiSelectAttributes);
        copy.entities.putAll(entities);
        // The variations' own parent field is left unchanged, so their fallbacks still go to the
        // product they were added to.
        for (SubProduct variation : variations) {
            copy.subProducts.put(variation.getObjectId(), variation);
        }
        // Requires at least one variation, otherwise next() throws, and the first one must be a
        // Product for the cast.
        copy.defaultProduct = (Product) variations.iterator().next();
        return copy;
    }

    @Override
    public GUID getGuid() {
        return guid;
    }

    @Override
    public int getObjectId() {
        return objectId;
    }

    @Override
    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public int getSuperProductID() {
        return superProductID;
    }

    public void setSuperProductID(int superProductID) {
        this.superProductID = superProductID;
    }

    @Override
    public String getShopGUID() {
        // Own value first, then the parent's. The parent's getter can fall back again, so chains
        // resolve upwards.
        return shopGUID == null && parent != null ? parent.getShopGUID() : shopGUID;
    }

    public void setShopGUID(String shopGUID) {
        this.shopGUID = shopGUID;
    }

    @Override
    public Integer getRating() {
        return rating == null && parent != null ? parent.getRating() : rating;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }

    @Override
    public FilePath getImageThumbnail() {
        return imageThumbnail == null && parent != null ? parent.getImageThumbnail() : imageThumbnail;
    }

    /**
     * The variation's own thumbnail, or null.
     */
    public FilePath getOwnImageThumbnail() {
        // Unlike getImageThumbnail, this never falls back to the parent.
        return imageThumbnail;
    }

    public void setImageThumbnail(FilePath imageThumbnail) {
        this.imageThumbnail = imageThumbnail;
    }

    @Override
    public String getPath() {
        return path == null && parent != null ? parent.getPath() : path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public String getManufacturer() {
        return manufacturer == null && parent != null ? parent.getManufacturer() : manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    @Override
    public String getManufacturerSKU() {
        // manufacturerSKU and upcean are not inherited: a variation reports only its own.
        return manufacturerSKU;
    }

    public void setManufacturerSKU(String manufacturerSKU) {
        this.manufacturerSKU = manufacturerSKU;
    }

    @Override
    public String getUpcean() {
        return upcean;
    }

    public void setUpcean(String upcean) {
        this.upcean = upcean;
    }

    public int getTaxClassId() {
        return taxClassId;
    }

    public void setTaxClassId(int taxClassId) {
        this.taxClassId = taxClassId;
    }

    public void addProductPosition(float position) {
        // Each call counts as one position, even when the same value is added twice.
        positionSum += position;
        positionCount++;
    }

    @Override
    public Float getProductPosition() {
        // Without own positions, a variation takes its parent's average and a main product gets
        // null. For example, positions 2 and 5 give 7 / 2 = 3.5.
        if (positionCount == 0) {
            return parent != null ? parent.getProductPosition() : null;
        }
        return positionSum / positionCount;
    }

    public void addAllCategories(List<Category> path) {
        categories.addAll(path);
    }

    @Override
    public Collection<Category> getCategories() {
        // The fallback triggers on an empty set, not on null, so a single own category hides all
        // of the parent's.
        return categories.isEmpty() && parent != null ? parent.getCategories() : categories;
    }

    public void addPrice(Price price) {
        prices.add(price);
    }

    @Override
    public Collection<Price> getPrices() {
        // Same rule as categories: one own price hides every parent price.
        return prices.isEmpty() && parent != null ? parent.getPrices() : prices;
    }

    public void addLocalizedAttribute(LocalizedStringAttribute attribute) {
        localizedAttributes.add(attribute);
    }

    @Override
    public Collection<LocalizedStringAttribute> getAllNames() {
        // Names and other localized attributes fall back independently. A variation with its own
        // names but no other attributes still gets the parent's other attributes.
        Collection<LocalizedStringAttribute> names = localizedAttributes(true);
        return names.isEmpty() && parent != null ? parent.getAllNames() : names;
    }

    @Override
    public Collection<LocalizedStringAttribute> getAllLocalizedAttributes() {
        Collection<LocalizedStringAttribute> attributes = localizedAttributes(false);
        return attributes.isEmpty() && parent != null ? parent.getAllLocalizedAttributes() : attributes;
    }

    private Collection<LocalizedStringAttribute> localizedAttributes(boolean names) {
        List<LocalizedStringAttribute> result = new ArrayList<>();
        for (LocalizedStringAttribute attribute : localizedAttributes) {
            // Comparing the match with the flag selects "Name" attributes when names is true and
            // all others when it is false. A new list is built on each call.
            if (NAME.equals(attribute.getKey().getKeyName()) == names) {
                result.add(attribute);
            }
        }
        return result;
    }

    public void addStringAttribute(String value) {
        stringAttributes.add(value);
    }

    @Override
    public Collection<String> getAllStringAttributes() {
        // No parent fallback, and the stored list itself is returned, so changes made through it
        // go into this product.
        return stringAttributes;
    }

    public void addCustomAttribute(CustomAttribute attribute) {
        customAttributes.add(attribute);
    }

    @Override
    public Collection<CustomAttribute> getAllLocalizedCustomAttributes() {
        return new ArrayList<>(customAttributes);
    }

    public MultiCustomAttribute getMultiSelectAttribute(LocalizedKey key) {
        // An unknown key creates and stores a new instance for that key, so repeated calls with
        // equal keys return the same object.
        return multiSelectAttributes.computeIfAbsent(key, MultiCustomAttribute::new);
    }

    @Override
    public Collection<MultiCustomAttribute> getAllMultiSelectCustomAttributes() {
        // A live view of the map's values without parent fallback, so it includes entries created
        // later by getMultiSelectAttribute.
        return multiSelectAttributes.values();
    }

    public void addSubProduct(Product subProduct) {
        // Setting parent is what turns on the getters' fallbacks. A variation added to two
        // products falls back to the one that added it last.
        subProduct.parent = this;
        subProducts.put(subProduct.getObjectId(), subProduct);
    }

    public SubProduct getSubProductByID(int id) {
        return subProducts.get(id);
    }

    @Override
    public Collection<SubProduct> getSubProducts() {
        return subProducts.values();
    }

    @Override
    public Collection<SubProduct> getVisibleSubProducts() {
        List<SubProduct> visible = new ArrayList<>();
        for (SubProduct subProduct : subProducts.values()) {
            if (subProduct.isVisible()) {
                visible.add(subProduct);
            }
        }
        // A snapshot filtered by each variation's own visibility; the main product's visibility is
        // not considered.
        return Collections.unmodifiableList(visible);
    }

    @Override
    public IProduct getDefault() {
        return defaultProduct != null ? defaultProduct : this;
    }

    @Override
    public void put(String key, Object entity) {
        // A second put with the same key replaces the earlier object.
        entities.put(key, entity);
    }

    @Override
    public Object getProductRelatedEntity(String key) {
        return entities.get(key);
    }
}
