/*
 * Loads content-object records through a DAO created per call for the shop's store name. It then
 * hands the list to builders that pick out each legal page by class name. Single-page methods
 * query only that page's class with the request locale, while the contact page and the summary
 * also append Imprint records queried without a locale. An empty query result throws
 * EmptyResultDataAccessException instead of yielding an empty page.
 */
package com.epages.legal;

import com.epages.metadata.ContentObjectAttributesDao;
import com.epages.metadata.ContentObjectRecord;
import com.epages.shop.ShopRequestContext;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import org.springframework.dao.EmptyResultDataAccessException;

final class LegalContentServiceImpl implements LegalContentService {

    static final String PRIVACY_POLICY = "PrivacyPolicy";
    static final String TERMS_AND_CONDITIONS = "TermsAndConditions";
    /**
     * The rights-of-withdrawal page is stored under the class name CustomerInformation, so this
     * value, not the constant's name, decides which records match.
     */
    static final String RIGHTS_OF_WITHDRAWAL = "CustomerInformation";
    static final String IMPRINT = "Imprint";
    
    /**
     * A provider rather than a DAO, so each query obtains a DAO through get() and then create()
     * for its own store name.
     */
    private final Provider<ContentObjectAttributesDao> daoProvider;

    @Inject
    public LegalContentServiceImpl(Provider<ContentObjectAttributesDao> daoProvider) {
        this.daoProvider = daoProvider;
    }

    /**
     * Varargs lets one query cover several class names; getSummary passes all four.
     */
    private List<ContentObjectRecord> getLocalizedContentObjectRecords(ShopRequestContext requestContext, String... className) {
        ContentObjectAttributesDao dao = daoProvider.get().create(requestContext.getShopStorename());
        List<ContentObjectRecord> contentObjectRecords = dao.getContentObjectRecords(requestContext.getShopId(), requestContext.getLocale(), className);

        if (contentObjectRecords.isEmpty()) {
            // The argument 1 is the expected result size carried by the exception; callers receive
            // no page at all.
            throw new EmptyResultDataAccessException(1);
        }

        return contentObjectRecords;
    }

    private List<ContentObjectRecord> getContentObjectRecords(ShopRequestContext requestContext, String className) {
        ContentObjectAttributesDao dao = daoProvider.get().create(requestContext.getShopStorename());
        List<ContentObjectRecord> contentObjectRecords = dao.getContentObjectRecords(requestContext.getShopId(), className);

        if (contentObjectRecords.isEmpty()) {
            throw new EmptyResultDataAccessException(1);
        }

        return contentObjectRecords;
    }

    @Override
    public LegalContentSummary getSummary(ShopRequestContext requestContext) {

        // addAll appends to the list the DAO returned, so that list must accept additions. Because
        // builders keep the last value per alias, an Imprint alias returned by both queries ends
        // with the value from the query without a locale.
        List<ContentObjectRecord> contentObjectRecords = getLocalizedContentObjectRecords(requestContext, IMPRINT, PRIVACY_POLICY, TERMS_AND_CONDITIONS, RIGHTS_OF_WITHDRAWAL);
        contentObjectRecords.addAll(getContentObjectRecords(requestContext, IMPRINT));
        
        LegalContentSummary summary = new LegalContentSummary();
        // All four builders share one list and each keeps only its own class name; the contact
        // builder uses Imprint for both its page fields and its contact fields.
        summary.setPrivacyPolicy(new ContentPageBuilder(PRIVACY_POLICY, requestContext.getShopBaseUri(), contentObjectRecords).build());
        summary.setTermsAndConditions(new ContentPageBuilder(TERMS_AND_CONDITIONS, requestContext.getShopBaseUri(), contentObjectRecords).build());
        summary.setRightsOfWithdrawal(new ContentPageBuilder(RIGHTS_OF_WITHDRAWAL, requestContext.getShopBaseUri(), contentObjectRecords).build());
        summary.setContactInformation(new ContactInformationBuilder(requestContext.getShopBaseUri(), contentObjectRecords).build());
        
        return summary;
    }

    @Override
    public IContentPage getPrivacyPolicy(ShopRequestContext requestContext) {
        return new ContentPageBuilder(PRIVACY_POLICY, requestContext.getShopBaseUri(), getLocalizedContentObjectRecords(requestContext, PRIVACY_POLICY)).build();
    }

    @Override
    public IContentPage getTermsAndConditions(ShopRequestContext requestContext) {
        return new ContentPageBuilder(TERMS_AND_CONDITIONS, requestContext.getShopBaseUri(), getLocalizedContentObjectRecords(requestContext, TERMS_AND_CONDITIONS))
                .build();
    }

    @Override
    public IContentPage getRightsOfWithdrawal(ShopRequestContext requestContext) {
        return new ContentPageBuilder(RIGHTS_OF_WITHDRAWAL, requestContext.getShopBaseUri(), getLocalizedContentObjectRecords(requestContext, RIGHTS_OF_WITHDRAWAL))
                .build();
    }

    @Override
    public IContentPage getContactInformation(ShopRequestContext requestContext) {
        List<ContentObjectRecord> contentObjectRecords = getLocalizedContentObjectRecords(requestContext, IMPRINT);
        // As in getSummary, the second query's records come last and so win for any alias that
        // both queries return; either query coming back empty throws before anything is built.
        contentObjectRecords.addAll(getContentObjectRecords(requestContext, IMPRINT));
        return new ContactInformationBuilder(requestContext.getShopBaseUri(), contentObjectRecords).build();
    }
}
