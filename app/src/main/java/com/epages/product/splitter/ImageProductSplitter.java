package com.epages.product.splitter;

import com.epages.product.IProduct;
import com.epages.product.Product;
import com.epages.product.SubProduct;
import com.epages.product.attribute.entry.FilePath;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A product whose visible variations show different images of their own is found once per image:
 * one part per image with the variations showing it, represented by the first of them.
 * Variations without an image of their own stay with the first part.
 */
final class ImageProductSplitter implements ProductSplitter {

    @Override
    public boolean isSplittable(Product product) {
        return byImage(product).size() > 1;
    }

    @Override
    public Iterable<IProduct> split(Product product) {
        List<IProduct> parts = new ArrayList<>();
        for (List<SubProduct> variations : byImage(product).values()) {
            parts.add(product.copyWith(variations));
        }
        return parts;
    }

    private static Map<FilePath, List<SubProduct>> byImage(Product product) {
        Map<FilePath, List<SubProduct>> byImage = new LinkedHashMap<>();
        List<SubProduct> withoutImage = new ArrayList<>();
        for (SubProduct variation : product.getVisibleSubProducts()) {
            FilePath image = ((Product) variation).getOwnImageThumbnail();
            if (image == null) {
                withoutImage.add(variation);
            } else {
                byImage.computeIfAbsent(image, i -> new ArrayList<>()).add(variation);
            }
        }
        if (!byImage.isEmpty()) {
            byImage.values().iterator().next().addAll(withoutImage);
        }
        return byImage;
    }
}
