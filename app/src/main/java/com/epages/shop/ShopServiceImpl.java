/*
 * Resolves shops from ShopRepository, and the strict host header setting picks the lookup. Strict
 * mode matches the public id together with the lowercased host against the domain or system domain
 * name. Non-strict mode matches the public id alone. A miss in either mode becomes
 * EmptyResultDataAccessException, which ShopFactory turns into a proxy shop that fails later. The
 * repository is fetched from its Provider on every call.
 */
package com.epages.shop;

import com.epages.commons.guid.GUID;

import javax.inject.Inject;
import javax.inject.Provider;

import org.springframework.dao.EmptyResultDataAccessException;

final class ShopServiceImpl implements ShopService {

    private final Provider<ShopRepository> repo;
    private final ShopConfiguration config;

    @Inject
    public ShopServiceImpl(ShopConfiguration config, Provider<ShopRepository> repo) { // NOPMD
        this.repo = repo;
        this.config = config;
    }

    @Override
    public Shop find(String publicId, String host) {
        return getShop(publicId, host);
    }

    private Shop getShop(String publicId, String host) {
        if (config.isStrictHostHeaderCheck()) {
            // Lowercasing makes the host match case-insensitive against stored names, e.g.
            // "Shop.Example.COM" is looked up as "shop.example.com".
            String domainName = host == null ? null : host.toLowerCase();
            Shop shop = repo.get().find(publicId, domainName);
            if (shop == null) {
                throw new EmptyResultDataAccessException("Shop(publicId, domainNameOrSystemDomainName) = (" + publicId + ","
                                + domainName + ") is not in the index. Property [Shop.strictHostHeaderCheck]=true", 1);
            }
            return shop;
        } else {
            // The publicId index is not unique, so several shops can match, and the repository
            // returns the first one found.
            Shop shop = repo.get().findByPublicId(publicId);
            if (shop == null) {
                throw new EmptyResultDataAccessException("Shop(publidId) = (" + publicId
                                + ") is not in the index. Property [Shop.strictHostHeaderCheck]=false", 1);
            }
            return shop;
        }
    }

    @Override
    public void delete(GUID shopGuid) {
        repo.get().delete(shopGuid);
    }

    @Override
    public Shop save(Shop shop) {
        return repo.get().save(shop);
    }

}
