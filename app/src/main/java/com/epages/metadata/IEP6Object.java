package com.epages.metadata;

import com.epages.commons.guid.GUID;

/**
 * An object of the store database, identified by its GUID.
 */
public interface IEP6Object {

    GUID getGuid();
}
