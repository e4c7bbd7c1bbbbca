/*
 * Holds one shop category as read from the database or a stored document: its id, optional parent
 * id, position, visibility flags, GUID and localized attributes. CategoryInfoMapImpl follows
 * parent ids to build paths, and a null parent marks the root. Identity rests on the object id
 * alone, so two instances with the same id are equal even if their other data differ.
 */
package com.epages.product.category;

import com.epages.commons.guid.GUID;
import com.epages.product.attribute.entry.LocalizedStringAttribute;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A category of a shop; the root category has no parent.
 */
public class Category {

    /**
     * The key name that getDisplayName looks for among the localized attributes.
     */
    private static final String NAME = "Name";

    private int objectId;
    /**
     * A boxed Integer, so that null can mark the root category.
     */
    private Integer parentId;
    private int position;
    private boolean visible;
    private boolean visibleInNavigation;
    private boolean specialOffer;
    private List<LocalizedStringAttribute> localizedAttributes = new ArrayList<>();
    private GUID guid;

    public Category() {
    }

    public Category(int objectId, Integer parentId, int position, boolean visible, boolean visibleInNavigation, boolean specialOffer,
            GUID guid) {
        this.guid = guid;
        this.objectId = objectId;
        this.parentId = parentId;
        this.position = position;
        this.visible = visible;
        this.visibleInNavigation = visibleInNavigation;
        this.specialOffer = specialOffer;
    }

    public int getObjectId() {
        return objectId;
    }

    public GUID getGuid() {
        return guid;
    }

    public Integer getParentId() {
        return parentId;
    }

    public boolean isRoot() {
        return parentId == null;
    }

    public int getPosition() {
        return position;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isVisibleInNavigation() {
        return visibleInNavigation;
    }

    public boolean isSpecialOffer() {
        return specialOffer;
    }

    public List<LocalizedStringAttribute> getAllLocalizedAttributes() {
        return localizedAttributes;
    }

    public void addLocalizedAttribute(LocalizedStringAttribute attribute) {
        localizedAttributes.add(attribute);
    }

    /**
     * The name in the locale's language, or null.
     */
    public String getDisplayName(Locale locale) {
        // Linear scan in which the first "Name" attribute whose language matches wins. The region
        // is ignored, so a name stored for "de_CH" is returned for a "de_DE" locale.
        for (LocalizedStringAttribute attribute : localizedAttributes) {
            if (NAME.equals(attribute.getKey().getKeyName()) && attribute.getKey().getLang().getLanguage().equals(locale.getLanguage())) {
                return attribute.getValue();
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        // hashCode returns the id itself, which matches this equality by id.
        return obj instanceof Category && ((Category) obj).objectId == objectId;
    }

    @Override
    public int hashCode() {
        return objectId;
    }
}
