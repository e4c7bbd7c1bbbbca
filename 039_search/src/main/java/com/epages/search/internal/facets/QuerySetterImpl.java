/*
 * Adds Solr facet parameters to a query according to the request's facet mode. setFacetQueries
 * switches faceting on, then calls one setter per facet kind; each setter adds facet.field entries
 * and f.<field>.* parameters to the same query object, which is returned. Most fields carry an
 * {!ex=field} prefix, so their counts ignore filter queries tagged with that field's name.
 */
package com.epages.search.internal.facets;

import com.epages.index.entities.solrj.doc.SolrFieldNames;
import com.epages.product.attribute.entry.CustomSearchFilterAttribute;
import com.epages.product.category.Category;
import com.epages.product.category.CategoryInfoMap;
import com.epages.search.api.SearchRequest;
import com.epages.search.internal.FacetMode;
import com.epages.search.internal.SearchConfig;

import java.util.Collection;

import javax.inject.Inject;

import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.common.params.FacetParams;

class QuerySetterImpl implements QuerySetter
{
    /**
     * Root category facet, keyed by FACET_CATEGORY_ID with id 0. It counts category path terms
     * that start with "1/", ignores the category id filter, and is added on every faceted query.
     */
    private static final String ROOT_CATEGORYPATH_FACET_FIELD = getCategoryFacetField( 0, "1/" );

    private static final String EXCLUDE_TAG_END = "}";
    private static final String EXCLUDE_TAG_START = "{!ex=";
    private static final String DASH = "-";
    private static final String FULL_RANGE = ":[* TO *]";
    private static final String INV_SUFFIX = "_INV";
    private static final String F_SUFFIX_LIMIT = ".facet.limit";
    private static final String F_SUFFIX_SORT = ".facet.sort";
    private static final String F_PREFIX = "f.";
    private static final String RATING_FIELD = SolrFieldNames.RATING.get();
    private static final String RATING_FACET_METHOD = F_PREFIX + RATING_FIELD + "." + FacetParams.FACET_METHOD;
    private static final String NOVELTY_FIELD = SolrFieldNames.IS_NEW.get();
    private static final String MANUFACTURER_FIELD = SolrFieldNames.MANUFACTURER.get();

    /**
     * Also used as the global facet.limit, the size that ManufacturerFacetFactoryImpl treats as
     * possibly truncated.
     */
    private final int facetValueLimit;

    @Inject
    public QuerySetterImpl( SearchConfig config )
    {
        this.facetValueLimit = config.getFacetValueLimit();
    }

    @Override
    public SolrQuery setFacetQueries( SolrQuery query, SearchRequest request, Collection< CustomSearchFilterAttribute> customFacetAttributes, CategoryInfoMap categoryMapper )
    {
        FacetMode facetMode = request.getFacetMode();
        // NO_FACETS leaves the query untouched. Otherwise values with zero hits are dropped
        // (mincount 1), each field returns at most facetValueLimit values unless a per-field limit
        // overrides it, and only ALL_FACETS adds custom attribute facets.
        if ( FacetMode.NO_FACETS.equals( facetMode ) )
        {
            return query;
        }
        //@formatter:off
        query.setFacet( true )
            .set( FacetParams.FACET_MINCOUNT, 1 )
            .set( FacetParams.FACET_LIMIT, facetValueLimit );
        //@formatter:on

        setCategoryFacet( query, request, categoryMapper );
        setManufacturerFacet( query );
        setPriceFacet( query, request );
        setNoveltyFacet( query );
        setRatingFacet( query );
        if ( FacetMode.ALL_FACETS.equals( facetMode ) )
        {
            setCustomFacets( query, customFacetAttributes );
        }
        return query;
    }

    private void setCategoryFacet( SolrQuery query,
            SearchRequest request,
            CategoryInfoMap categoryMapper )
    {
        //add facet field for root category
        query.addFacetField( ROOT_CATEGORYPATH_FACET_FIELD );
        //are we browsing in a category?
        if ( request.getFilters().containsKey( SolrFieldNames.CATEGORY_ID.get() ) )
        {
            addCategoryFacetFields( query, request, categoryMapper );
        }
    }

    private void addCategoryFacetFields( SolrQuery query,
            SearchRequest request,
            CategoryInfoMap categoryMapper )
    {
        // The category id filter must hold a single integer, or parseInt throws
        // NumberFormatException.
        int catID = Integer.parseInt( request.getSingleSelectFilter( SolrFieldNames.CATEGORY_ID.get() ) );
        for ( Category category : categoryMapper.getPath( catID ) )
        {
            // The root is skipped because ROOT_CATEGORYPATH_FACET_FIELD already covers it. Each
            // other category on the path adds a facet keyed by its object id.
            if ( !category.isRoot() )
            {
                String prefix = getCategoryPathFacetPrefix( categoryMapper, category );
                query.addFacetField( getCategoryFacetField( category.getObjectId(), prefix ) );
            }
        }
    }

    /**
     * In the local parameters, key renames the facet in the response, facet.prefix keeps only path
     * terms beginning with prefix, and ex drops the category id filter for this facet.
     */
    private static String getCategoryFacetField( int categoryId, String prefix )
    {
        //@formatter:off
        return String.format(
            "{!key=%s facet.prefix=%s ex=%s}%s",
            SolrFieldNames.FACET_CATEGORY_ID.getWithPrefix( categoryId ),
            prefix,
            SolrFieldNames.CATEGORY_ID.get(),
            SolrFieldNames.CATEGORY_PATH.get() );
        //@formatter:on
    }

    private String getCategoryPathFacetPrefix( CategoryInfoMap categoryMapper, Category category )
    {
        String path = categoryMapper.getPathAsBreadCrumb( category.getObjectId() );
        // The breadcrumb must start with a number and a slash, because items[1] is read. The
        // number is raised by one, so "2/1/7" becomes "3/1/7" and the prefix matches path terms
        // whose leading number is one higher.
        String[] items = path.split( "/", 2 );
        int incDepth = Integer.parseInt( items[0] ) + 1;
        return Integer.toString( incDepth ) + '/' + items[1];
    }

    private void setManufacturerFacet( SolrQuery query )
    {
        query.addFacetField( getFacetFieldNameWithExcludeTag( MANUFACTURER_FIELD ) );
        // Manufacturer values come back in index order rather than by count.
        query.set( F_PREFIX + MANUFACTURER_FIELD + F_SUFFIX_SORT, FacetParams.FACET_SORT_INDEX );
    }

    private void setCustomFacets( SolrQuery query, Collection< CustomSearchFilterAttribute> customFacetAttributes )
    {
        for ( CustomSearchFilterAttribute attribute : customFacetAttributes )
        {
            String fieldName = attribute.getFieldName();
            query.addFacetField( getFacetFieldNameWithExcludeTag( fieldName ) );
            // The facet query -field:[* TO *] counts matching documents that have no value in the
            // field.
            query.addFacetQuery( DASH + fieldName + FULL_RANGE );
            // With the enum method, Solr walks the field's terms and counts each one against the
            // result set.
            query.set( F_PREFIX + fieldName + "." + FacetParams.FACET_METHOD, FacetParams.FACET_METHOD_enum );
            if ( attribute.isNumeric() )
            {
                setInvertedFacetField( query, fieldName );
                query.set( F_PREFIX + fieldName + INV_SUFFIX + "." + FacetParams.FACET_METHOD, FacetParams.FACET_METHOD_enum );
            }
        }
    }

    /**
     * Limits the field to its first term in index order. It also adds a facet on field_INV,
     * likewise limited to one term, which ignores filters tagged with the base field name; for a
     * field price, that facet is {!ex=price}price_INV.
     */
    private void setInvertedFacetField( SolrQuery query, String fieldName )
    {
        query.set( F_PREFIX + fieldName + F_SUFFIX_SORT, FacetParams.FACET_SORT_INDEX );
        query.set( F_PREFIX + fieldName + F_SUFFIX_LIMIT, 1 );
        String invFieldName = fieldName + INV_SUFFIX;
        query.addFacetField( getFacetFieldName( fieldName, invFieldName ) );
        query.set( F_PREFIX + invFieldName + F_SUFFIX_SORT, FacetParams.FACET_SORT_INDEX );
        query.set( F_PREFIX + invFieldName + F_SUFFIX_LIMIT, 1 );
    }

    private void setPriceFacet( SolrQuery query, SearchRequest request )
    {
        String priceFieldName = SolrFieldNames.getPriceFieldName( request.getCurrency(), request.getTaxArea() );
        query.addFacetField( getFacetFieldNameWithExcludeTag( priceFieldName ) );
        // Runs after the price facet field is added, so the limit of 1 and the index sort apply to
        // that facet as well.
        setInvertedFacetField( query, priceFieldName );
    }

    private void setNoveltyFacet( SolrQuery query )
    {
        query.addFacetField( getFacetFieldNameWithExcludeTag( NOVELTY_FIELD ) );
    }

    private void setRatingFacet( SolrQuery query )
    {
        query.addFacetField( getFacetFieldNameWithExcludeTag( RATING_FIELD ) );
        query.set( RATING_FACET_METHOD, FacetParams.FACET_METHOD_enum );
    }

    /**
     * Lets a derived field ignore the filters of the field it belongs to, as the _INV facets do.
     */
    private String getFacetFieldName( String fieldNameOnWhichFiltersHaveToBeExcluded, String fieldName )
    {
        return getExcludeTag( fieldNameOnWhichFiltersHaveToBeExcluded ) + fieldName;
    }

    private String getFacetFieldNameWithExcludeTag( String fieldName )
    {
        return getExcludeTag( fieldName ) + fieldName;
    }

    private String getExcludeTag( String fieldName )
    {
        return EXCLUDE_TAG_START + fieldName + EXCLUDE_TAG_END;
    }
}
