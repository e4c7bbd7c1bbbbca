/*
 * Deprecated path that fills in a request's tax area name from its numeric tax area id. It looks
 * the alias up in the metadata store of the request's datasource. It logs a one-time performance
 * warning through the shared warning logger before the lookup.
 */
package com.epages.search.internal;

import com.epages.dao.DAOFactory;
import com.epages.metadata.MetadataDAO;
import com.epages.search.api.SearchRequest;

import javax.inject.Inject;

import org.apache.commons.lang.StringUtils;

@Deprecated
class TaxAreaCompatibilityMappingService {

    private final DAOFactory<MetadataDAO> metadataDAOFactory;
    private final TaxAreaCompatibilityUsageWarning warningLogger;

    @Inject
    public TaxAreaCompatibilityMappingService(
            final DAOFactory<MetadataDAO> metadataDAOFactory, final TaxAreaCompatibilityUsageWarning warningLogger) {
        this.metadataDAOFactory = metadataDAOFactory;
        this.warningLogger = warningLogger;
    }

    public void mapPriceAreaId(final SearchRequest request) {
        // The lookup runs only when a positive id is present and no tax area name was given, so an
        // explicit name always wins and id 0 is ignored.
        if (request.getTaxAreaId() > 0 && StringUtils.isEmpty(request.getTaxArea())) {
            warningLogger.warnIfTaxAreaCompatibilityUsed();
            // The DAO is created per call for the datasource named by the request's index, and the
            // alias it returns overwrites the request's tax area.
            final MetadataDAO metadataDAO = metadataDAOFactory.create(request.getIndex().getDatasourceName());
            final String taxArea = metadataDAO.getObjectAlias(request.getTaxAreaId());
            request.setTaxArea(taxArea);
        }
    }
}
