package com.epages.index.entities;

import com.epages.commons.guid.GUID;

import java.util.Map;

/**
 * The search index of a shop: the store (data source) name and the shop's GUID, with the
 * replication token the index must have reached.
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

    public static Index create(String datasourceName, GUID resourceGUID) {
        return new Index(datasourceName, resourceGUID);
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
     * Puts datasourceName, resourceGUID (null without a shop) and replicationToken into the map.
     */
    public Map<String, String> toMap(Map<String, String> map) {
        map.put("datasourceName", datasourceName);
        map.put("resourceGUID", resourceGUID == null ? null : resourceGUID.getValue());
        map.put("replicationToken", replicationToken);
        return map;
    }

    @Override
    public String toString() {
        return "Index[" + datasourceName + ", " + resourceGUID + ", " + replicationToken + "]";
    }
}
