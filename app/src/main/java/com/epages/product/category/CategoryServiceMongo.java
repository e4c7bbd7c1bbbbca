/*
 * Saves and loads a shop's whole category map as one MongoDB document keyed by the shop GUID's
 * value. save copies the map's categories into a list and stores them together with the shop's
 * locales. get rebuilds a CategoryInfoMapImpl from the stored list, or returns an empty map when
 * the shop has no document.
 */
package com.epages.product.category;

import com.epages.commons.guid.GUID;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Provider;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.MongoOperations;

/**
 * Keeps each shop's categories as one document of the collection "categories".
 */
public final class CategoryServiceMongo implements CategoryService {

    static final String COLLECTION = "categories";

    private final Provider<MongoOperations> mongo;

    @Inject
    public CategoryServiceMongo(Provider<MongoOperations> mongo) {
        this.mongo = mongo;
    }

    @Override
    public void save(GUID shop, CategoryInfoMap categories, List<Locale> locales) {
        ShopCategories document = new ShopCategories();
        document.id = shop.getValue();
        // A new ArrayList snapshots the map's values view so that the document holds a plain list.
        document.categories = new ArrayList<>(categories.getCategories());
        document.locales = locales;
        mongo.get().save(document, COLLECTION);
    }

    @Override
    public CategoryInfoMap get(GUID shop) {
        ShopCategories document = mongo.get().findById(shop.getValue(), ShopCategories.class, COLLECTION);
        // Only the categories are read back; the stored locales are not used here.
        return document == null ? new CategoryInfoMapImpl() : new CategoryInfoMapImpl(document.categories);
    }

    static final class ShopCategories {
        @Id
        String id;
        List<Category> categories;
        List<Locale> locales;
    }
}
