/*
 * Contract for loading each of a shop's four legal pages as an IContentPage, plus a summary of all
 * four, scoped by a ShopRequestContext.
 */
package com.epages.legal;

import com.epages.shop.ShopRequestContext;

interface LegalContentService {

    IContentPage getPrivacyPolicy(ShopRequestContext requestContext);
    
    IContentPage getTermsAndConditions(ShopRequestContext requestContext);
    
    IContentPage getRightsOfWithdrawal(ShopRequestContext requestContext);
    
    IContentPage getContactInformation(ShopRequestContext requestContext);

    LegalContentSummary getSummary(ShopRequestContext requestContext);

}
