/*
 * Contract for recording portal app installs and uninstalls, and for listing the shops that have
 * the app under a store name.
 */
package com.epages.product.portal;

import com.epages.appstore.installation.oauth2.AppInstallationOAuth2Entity;
import com.epages.commons.guid.GUID;

import java.util.List;

public interface ProductPortalAppService {
    List<GUID> getShops(final String storename);
    void installed(ProductPortalAppEntity productPortalApp);
    void uninstalled(AppInstallationOAuth2Entity appInstallation);
}
