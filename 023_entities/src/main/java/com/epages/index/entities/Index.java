package com.epages.index.entities;

import com.epages.commons.guid.GUID;

import java.util.Map;

/**
 * The index of one shop: the store (data source) name, the shop's GUID and the replication token
 * of the change that asked for the work.
 */
public class Index {

    private final String datasourceName;
    private GUID resourceGUID;
    private final String replicationToken;

    public Index(String datasourceName, GUID resourceGUID, String replicationToken) {
        this.datasourceName = datasourceName;
        this.resourceGUID = resourceGUID;
        this.replicationToken = replicationToken;
    }

    public Index(String datasourceName, GUID resourceGUID) {
        this(datasourceName, resourceGUID, null);
    }

    public static Index create(String storename, String shopGUID) {
        return new Index(storename, new GUID(shopGUID));
    }

    public static Index create(String storename, GUID shopGUID) {
        return new Index(storename, shopGUID);
    }

    public String getDatasourceName() {
        return datasourceName;
    }

    public GUID getResourceGUID() {
        return resourceGUID;
    }

    public void setResourceGUID(GUID resourceGUID) {
        this.resourceGUID = resourceGUID;
    }

    public String getReplicationToken() {
        return replicationToken;
    }

    /**
     * Puts datasourceName, resourceGUID (its value, or null) and replicationToken into the map and
     * returns it.
     */
    public Map<String, String> toMap(Map<String, String> map) {
        map.put("datasourceName", datasourceName);
        map.put("resourceGUID", resourceGUID == null ? null : resourceGUID.getValue());
        map.put("replicationToken", replicationToken);
        return map;
    }

    @Override
    public String toString() {
        return datasourceName + "_" + resourceGUID;
    }
}
