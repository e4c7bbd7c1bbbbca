package com.epages.product;

import com.epages.commons.builder.IBuilder;
import com.epages.service.api.model.Product;
import com.epages.service.api.model.ProductType;
import com.epages.service.api.model.VariationSummary;
import com.epages.service.api.model.Variations;

import java.util.List;

/**
 * Builds a variations object.
 * 
 */
class VariationsBuilder implements IBuilder<Variations> {

    private final Product master;
    private final ProductType productType;
    private final List<VariationSummary> summaries;
    private int currentPage;
    private int resultsPerPage;

    /**
     * Creates new builder with mandatory fields.
     * 
     * @param master the super product
     * @param productType the product type
     * @param summaries the variation summaries
     */
    public VariationsBuilder(Product master, ProductType productType, List<VariationSummary> summaries) {
        this.master = master;
        this.productType = productType;
        this.summaries = summaries;
    }

    /**
     * Sets the current page number.
     * 
     * @param currentPage the current page number
     * @return this builder
     */
    public VariationsBuilder withCurrentPage(int currentPage) {
        this.currentPage = currentPage;
        return this;
    }

    /**
     * Sets the results per page number.
     * 
     * @param resultsPerPage the results per page number
     * @return this builder
     */
    public VariationsBuilder withResultsPerPage(int resultsPerPage) {
        this.resultsPerPage = resultsPerPage;
        return this;
    }

    /**
     * Results is the count of all summaries, while items holds only the current page. With 250
     * summaries, page 3 and 100 per page, results is 250 and items has 50 entries. Set the current
     * page to at least 1 before build; the default 0 gives a negative start offset once results
     * per page is positive.
     */
    @Override
    public Variations build() {
        Variations v = new Variations();
        v.setResults(summaries.size());
        v.setItems(new VariationSummaryPageSelector().currentPage(currentPage).resultsPerPage(resultsPerPage).summaries(summaries).get());
        v.setVariationAttributes(VariationAttributesBuilder.create().master(master).productType(productType).build());
        v.setPage(currentPage);
        v.setResultsPerPage(resultsPerPage);
        v.setMaster(master.getProductId());
        return v;
    }
}
