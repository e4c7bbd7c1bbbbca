/*
 * Built through the nested Builder, which writes straight into the fields of one response instance
 * and hands that instance back from build. Because the builder replaces null groups with empty
 * lists, isEmpty can call isEmpty on all three lists; an instance made through the no-arg
 * constructor keeps null lists unless unmarshalling sets them.
 */
package com.epages.search.api.model;

import com.epages.commons.builder.IBuilder;

import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Suggestions in three groups: products, manufacturers and categories.
 */
@XmlRootElement
public class SuggestionsResponse {

    private List<ProductResult> products;
    private List<FacetValue> manufacturers;
    private List<FacetValue> categories;
    private int resultsPerPage;

    public SuggestionsResponse() {
        // used by JAXB
    }

    @XmlElement
    public List<ProductResult> getProducts() {
        return products;
    }

    @XmlElement
    public List<FacetValue> getManufacturers() {
        return manufacturers;
    }

    @XmlElement
    public List<FacetValue> getCategories() {
        return categories;
    }

    @XmlElement
    public int getResultsPerPage() {
        return resultsPerPage;
    }

    /**
     * True when no group holds a suggestion.
     */
    @XmlTransient
    public boolean isEmpty() {
        // Throws NullPointerException when a group is null, which the Builder rules out.
        return products.isEmpty() && manufacturers.isEmpty() && categories.isEmpty();
    }

    public static class Builder implements IBuilder<SuggestionsResponse> {

        /**
         * The only instance: build returns it each time, so calling withResultsPerPage after build
         * still changes the response already returned.
         */
        private final SuggestionsResponse response = new SuggestionsResponse();

        /**
         * A null group is taken as empty.
         */
        public Builder(List<ProductResult> products, List<FacetValue> manufacturers, List<FacetValue> categories) {
            // Collections.emptyList is immutable, so a group defaulted here cannot be added to
            // later.
            response.products = products == null ? Collections.<ProductResult>emptyList() : products;
            response.manufacturers = manufacturers == null ? Collections.<FacetValue>emptyList() : manufacturers;
            response.categories = categories == null ? Collections.<FacetValue>emptyList() : categories;
        }

        public Builder withResultsPerPage(int resultsPerPage) {
            response.resultsPerPage = resultsPerPage;
            return this;
        }

        @Override
        public SuggestionsResponse build() {
            return response;
        }
    }
}
