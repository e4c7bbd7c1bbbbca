package com.epages.product;

import com.epages.commons.guid.GUID;
import com.epages.shop.ShopRequestContext;

import java.util.List;

/**
 * Maps variation ids to summaries for a shop request.
 */
public interface VariationSummaryService {

    /**
     * converts the variation-ids into {@code VariationIdentifier}
     *
     * @return a list of {@code VariationSummary} objects
     */
    List<VariationSummary> getVariationSummary(ShopRequestContext shopReqCtx, List<GUID> variationIds);
}
