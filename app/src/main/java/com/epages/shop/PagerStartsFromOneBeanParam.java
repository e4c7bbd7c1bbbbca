package com.epages.shop;

import javax.ws.rs.DefaultValue;
import javax.ws.rs.QueryParam;

/**
 * The paging query parameters of a listing: page (the first page is 1) and resultsPerPage.
 */
public class PagerStartsFromOneBeanParam {

    @QueryParam("page")
    @DefaultValue("1")
    private int pageIndex;

    @QueryParam("resultsPerPage")
    private int resultsPerPage;

    public int getPageIndex() {
        return pageIndex;
    }

    public int getResultsPerPage() {
        return resultsPerPage;
    }
}
