/*
 * Bean describing one variation by its link, GUID and the attribute selection that identifies it.
 * Its getter for the GUID is marked XmlTransient, so JAXB-based serialization leaves the GUID out
 * while the link and the attribute selection stay in the output.
 */
package com.epages.product;

import com.epages.commons.guid.GUID;
import com.epages.ws.rs.Link;

import java.util.List;

import javax.xml.bind.annotation.XmlTransient;

public class VariationSummary {

    private Link link;
    private GUID guid;
    private List<VariationIdentifier> attributeSelection;

    public Link getLink() {
        return link;
    }

    public void setLink(Link link) {
        this.link = link;
    }

    public List<VariationIdentifier> getAttributeSelection() {
        return attributeSelection;
    }

    public void setAttributeSelection(List<VariationIdentifier> attributeSelection) {
        this.attributeSelection = attributeSelection;
    }

    @XmlTransient
    public GUID getGuid() {
        return this.guid;
    }

    public void setGuid(GUID guid) {
        this.guid = guid;
    }

}
