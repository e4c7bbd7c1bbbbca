package com.epages.metadata;

import java.util.List;
import java.util.Locale;

/**
 * The attributes of a shop's content objects in the store database.
 */
public interface ContentObjectAttributesDao {

    /**
     * Points this DAO at the store's data source and returns it.
     */
    ContentObjectAttributesDao create(String storename);

    /**
     * The attributes in the locale's language of the shop's content objects of these classes.
     */
    List<ContentObjectRecord> getContentObjectRecords(int shopId, Locale locale, String... classNames);

    /**
     * The attributes without a language of the shop's content objects of this class.
     */
    List<ContentObjectRecord> getContentObjectRecords(int shopId, String className);
}
