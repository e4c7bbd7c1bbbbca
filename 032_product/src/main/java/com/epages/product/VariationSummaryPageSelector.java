package com.epages.product;

import com.epages.service.api.model.VariationSummary;

import java.util.Collections;
import java.util.List;

/**
 * Selects the variation summaries based on their page number.
 * 
 */
final class VariationSummaryPageSelector {

    private List<VariationSummary> summaries;
    private int currentPage;
    private int resultsPerPage;

    /**
     * Creates new selector, without internal state.
     */
    public VariationSummaryPageSelector() {
        // empty
    }
    
    /**
     * Sets the variation summaries to be considered.
     * 
     * @param summaries the summaries
     * @return this selector
     */
    VariationSummaryPageSelector summaries(List<VariationSummary> summaries) {
        this.summaries = summaries;
        return this;
    }

    /**
     * Sets the current page number.
     * 
     * @param currentPage the current page number
     * @return this selector
     */
    VariationSummaryPageSelector currentPage(int currentPage) {
        this.currentPage = currentPage;
        return this;
    }

    /**
     * Sets the results per page number.
     * 
     * @param resultsPerPage the results per page number
     * @return this selector
     */
    VariationSummaryPageSelector resultsPerPage(int resultsPerPage) {
        this.resultsPerPage = resultsPerPage;
        return this;
    }

    /**
     * Returns the summaries on the current page based on the results per
     * page number.
     * 
     * @return the current page summaries
     */
    public List<VariationSummary> get() {
        // Pages count from 1. For example, page 3 with 100 per page gives offsets 200 to 300,
        // clipped to the list size, so 250 summaries yield indexes 200 to 249. A negative start
        // offset, or one greater than the size, gives an empty page.
        int startOffset = (currentPage - 1) * resultsPerPage;
        int endOffset = startOffset + resultsPerPage;
        if (startOffset < 0 || startOffset > summaries.size()) {
            return Collections.emptyList();
        }
        return summaries.subList(startOffset, endOffset < summaries.size() ? endOffset : summaries.size());
    }
}
