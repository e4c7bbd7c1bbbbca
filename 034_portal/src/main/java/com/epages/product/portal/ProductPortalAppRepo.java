/*
 * Spring Data repository for portal installation rows; both query methods are derived from their
 * names, one selecting by store name and one deleting by linked installation.
 */
package com.epages.product.portal;

import com.epages.appstore.installation.oauth2.AppInstallationOAuth2Entity;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface ProductPortalAppRepo extends CrudRepository<ProductPortalAppEntity, String> {
    List<ProductPortalAppEntity> findByStorename(final String storename);
    int deleteByAppInstallation(AppInstallationOAuth2Entity appInstallation);
}
