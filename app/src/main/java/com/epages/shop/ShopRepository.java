package com.epages.shop;

import com.epages.commons.guid.GUID;

import org.springframework.data.mongodb.repository.Query;
import org.springframework.data.repository.CrudRepository;

/**
 * publicId is indexed but not unique (see ShopRepositoryCustom), so several shops can share one.
 * The query's ?1 is used twice, so the same host is matched against either domain field.
 */
public interface ShopRepository extends CrudRepository<Shop, GUID> {

    /**
     * Returns a shop from the index by publicId and domainName or systemDomainName.
     *
     * @param publicId      The Shop scriptnamepart.
     * @param domainName    One of the mapped domain names of the shop.
     * @return a shop matching the publicId and either the domain name or system domain name.
     */
    @Query("{$and: [{'publicId': ?0}, {$or: [{'domainName': ?1}, {'systemDomainName': ?1}]}]}")
    Shop find(String publicId, String domainName);

    /**
     * Returns the first shop found with matching publicId.
     *
     * @param publicId The Shop scriptnamepart.
     * @return a shop matching the publicId.
     */
    Shop findByPublicId(String publicId);

}
