/*
 * Wraps a category id and a position as the value of an attribute entry for a product key.
 */
package com.epages.product.attribute.entry;

/**
 * A product's assignment to a category at a position.
 */
public class CategoryProductMapAttributeEntry extends AttributeMapEntry<CategoryProductMapAttributeEntry.CategoryAttributeValue> {

    /**
     * The constructor takes the position before the category id, and the value's constructor takes
     * them in the opposite order, so the arguments are swapped when passed on.
     */
    public CategoryProductMapAttributeEntry(AttributeKey key, int position, int categoryId) {
        super(key, new CategoryAttributeValue(categoryId, position));
    }

    public static final class CategoryAttributeValue {

        private final int categoryId;
        private final int position;

        CategoryAttributeValue(int categoryId, int position) {
            this.categoryId = categoryId;
            this.position = position;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public int getPosition() {
            return position;
        }
    }
}
