/*
 * JPA entity for the PRODUCT_PORTAL_INSTALLATION table that links one OAuth2 app installation to
 * the store name of its shop, so installations can later be found by store name.
 */
package com.epages.product.portal;

import com.epages.appstore.installation.oauth2.AppInstallationOAuth2Entity;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;

@Entity
@Table(name = "PRODUCT_PORTAL_INSTALLATION")
public class ProductPortalAppEntity {

    /**
     * The database identity column assigns this on insert, so it stays null until the entity is
     * saved.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    /**
     * Required link that is loaded eagerly; cascade ALL with orphan removal means persisting or
     * removing this row does the same to the installation, and clearing the field deletes it.
     */
    @JoinColumn(name = "APP_INSTALLATION_OAUTH2_ID", nullable = false)
    @OneToOne(cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.EAGER)
    private AppInstallationOAuth2Entity appInstallation;

    @Column(name = "STORENAME", length = 255, nullable = false)
    private String storename;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public AppInstallationOAuth2Entity getAppInstallation() {
        return appInstallation;
    }

    public void setAppInstallation(AppInstallationOAuth2Entity appInstallation) {
        this.appInstallation = appInstallation;
    }

    public String getStorename() {
        return storename;
    }

    public void setStorename(String storename) {
        this.storename = storename;
    }
}
