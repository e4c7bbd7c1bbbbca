/*
 * Implements the portal service on top of the repository, fetching it from the provider inside
 * each transactional method instead of holding one instance.
 */
package com.epages.product.portal;

import com.epages.appstore.installation.oauth2.AppInstallationOAuth2Entity;
import com.epages.commons.guid.GUID;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.onami.persist.Transactional;

public class ProductPortalAppServiceImpl implements ProductPortalAppService {

    private final Provider<ProductPortalAppRepo> repoProvider;

    @Inject
    public ProductPortalAppServiceImpl(Provider<ProductPortalAppRepo> repoProvider) {
        this.repoProvider = repoProvider;
    }

    @Transactional
    public List<GUID> getShops(final String storename) {
        // A store name with no matching rows yields an empty list.
        final Iterable<ProductPortalAppEntity> apps = repoProvider.get().findByStorename(storename);
        // Maps each row to its installation's shop GUID and drops duplicates, so a shop with two
        // matching rows appears once, in first-seen order.
        return Lists.newArrayList(apps)
                .stream()
                .map(app -> app.getAppInstallation().getShopGUID())
                .distinct()
                .collect(Collectors.toList());
    }

    @Transactional
    public void installed(ProductPortalAppEntity productPortalApp) {
        repoProvider.get().save(productPortalApp);
    }

    @Transactional
    public void uninstalled(AppInstallationOAuth2Entity appInstallation) {
        // Removes every row linked to the given installation; the returned count is ignored.
        repoProvider.get().deleteByAppInstallation(appInstallation);
    }
}
