/*
 * JAXB root element "updateSearch" that carries index items and an optional replication token,
 * which are exposed as the elements "indexItems" and "replicationToken".
 */
package com.epages.index;

import com.epages.index.entities.IndexItems;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "updateSearch")
final class UpdateSearch {

    private IndexItems indexItems;
    private String replicationToken;

    /**
     * No-argument constructor used by JAXB when it unmarshals the element.
     */
    public UpdateSearch() {
    }

    public UpdateSearch(IndexItems indexItems) {
        this.indexItems = indexItems;
    }

    public UpdateSearch(IndexItems indexItems, String replicationToken) {
        this(indexItems);
        this.replicationToken = replicationToken;
    }

    @XmlElement(name = "indexItems")
    public IndexItems getIndexItems() {
        // Never returns null: when no items are set, it returns a new empty IndexItems that is not
        // stored, so each such call yields a different object and changes to it are lost.
        return indexItems != null ? indexItems : new IndexItems();
    }

    public void setIndexItems(IndexItems indexItems) {
        this.indexItems = indexItems;
    }

    public void setReplicationToken(String replicationToken) {
        this.replicationToken = replicationToken;
    }

    @XmlElement(name = "replicationToken")
    public String getReplicationToken() {
        return replicationToken;
    }

    @Override
    public String toString() {
        return String.format("UpdateSearch [replicationToken=%s, indexItems=%s]", replicationToken, indexItems);
    }
}
