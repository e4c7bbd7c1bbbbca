package com.epages.metadata;

import com.epages.commons.guid.GUID;

import org.springframework.dao.DataAccessException;

/**
 * Object metadata of a store database.
 */
public interface MetadataDao {

    /**
     * Points this DAO at the named data source and returns it.
     */
    MetadataDao create(String dsName);

    /**
     * @throws DataAccessException also when no object has the GUID
     */
    int getObjectId(GUID guid) throws DataAccessException;
}
