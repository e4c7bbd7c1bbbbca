/*
 * Product sort orders, each able to apply itself to a Solr query using data from the search
 * request. Name sorts use the field for the request's language, and price sorts use the field for
 * its currency and tax area. The other fields are fixed. JAXB binds each constant to its own name
 * in XML, and getByValues maps an attribute and direction pair onto a constant.
 */
package com.epages.search.api;

import com.epages.index.entities.SolrFieldNames;

import java.util.Locale;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.SolrQuery.ORDER;

@XmlEnum
@XmlRootElement(name = "sortBy")
public enum SortBy {
    @XmlEnumValue("NAME_ASC") NAME_ASC {
        @Override
        public SolrQuery setQuerySortField(SolrQuery query, SearchRequest request) {
            // The name field is language-specific, so the field is derived from the request's
            // language.
            return query.setSort(SolrFieldNames.NAME.getWithPrefix(request.getLanguage()), ORDER.asc);
        }
    },
    @XmlEnumValue("NAME_DESC") NAME_DESC {
        @Override
        public SolrQuery setQuerySortField(SolrQuery query, SearchRequest request) {
            return query.setSort(SolrFieldNames.NAME.getWithPrefix(request.getLanguage()), ORDER.desc);
        }
    },
    @XmlEnumValue("RELEVANCE") RELEVANCE {
        @Override
        public SolrQuery setQuerySortField(SolrQuery query, SearchRequest request) {
            // don't add a special sort field, with no sort field the products are sorted by relevance, the default
            return query;
        }
    },
    @XmlEnumValue("POSITION") POSITION {
        @Override
        public SolrQuery setQuerySortField(SolrQuery query, SearchRequest request) {
            // Ascending, so the lowest stored position comes first.
            return query.setSort(SolrFieldNames.PRODUCT_POSITION.get(), ORDER.asc);
        }
    },
    @XmlEnumValue("PRICE_ASC") PRICE_ASC {
        @Override
        public SolrQuery setQuerySortField(SolrQuery query, SearchRequest request) {
            // Price sorts append a sort clause with addSort, while the other constants replace any
            // existing sort with setSort. The price field depends on both currency and tax area,
            // so the tax area must already be resolved on the request.
            return query.addSort(
                    SolrFieldNames.getPriceFieldName(request.getCurrency(), request.getTaxArea()),
                    ORDER.asc);
        }
    },
    @XmlEnumValue("PRICE_DESC") PRICE_DESC {
        @Override
        public SolrQuery setQuerySortField(SolrQuery query, SearchRequest request) {
            return query.addSort(
                    SolrFieldNames.getPriceFieldName(request.getCurrency(), request.getTaxArea()),
                    ORDER.desc);
        }
    },
    @XmlEnumValue("CUSTOMER_RATING") CUSTOMER_RATING {
        @Override
        public SolrQuery setQuerySortField(SolrQuery query, SearchRequest request) {
            // Descending, so the highest-rated products come first.
            return query.setSort(SolrFieldNames.RATING.get(), ORDER.desc);
        }
    };

    /**
     * Returns the query it was given or the result of setting its sort, so calls can be chained.
     */
    public abstract SolrQuery setQuerySortField(SolrQuery query, SearchRequest request);

    /**
     * The constant for a sort attribute and direction, such as "price" and "desc" for PRICE_DESC.
     */
    public static SortBy getByValues(String attribute, String direction) {
        // Upper-casing with Locale.ROOT avoids locale-specific case rules. Only constants whose
        // names contain an underscore can be reached this way, and any other pair makes valueOf
        // throw IllegalArgumentException.
        return valueOf((attribute + "_" + direction).toUpperCase(Locale.ROOT));
    }
}
