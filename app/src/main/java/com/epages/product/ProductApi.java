/*
 * Carries one product between the shop's REST endpoints and their clients, as a bean that JAXB and
 * Jackson read and write through its getters and setters. Its fields hold text, prices, images,
 * stock, identifiers, energy-label and search data. Getters marked @XmlTransient take variation
 * ids, attribute selection, product type, slideshow flag and master out of the XML mapping. Only
 * setUpcEan checks its input. Every other setter stores what it receives, null included.
 */
package com.epages.product;

import com.epages.commons.guid.GUID;
import com.epages.quantity.Quantity;
import com.epages.shop.Image;
import com.epages.shop.PriceInfo;
import com.epages.ws.rs.Link;
import com.epages.ws.rs.PageEP6;
import com.epages.ws.rs.ResourceSupport;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.common.collect.Multimap;

import java.net.URI;
import java.util.List;

import javax.ws.rs.core.GenericType;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.commons.validator.routines.checkdigit.EAN13CheckDigit;

/**
 * Unknown JSON properties are skipped instead of failing deserialization.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.PROPERTY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProductApi extends ResourceSupport {

	/**
	 * The anonymous subclass keeps the generic argument, so pages deserialize as PageEP6 of
	 * ProductApi and not as a raw page.
	 */
	public static GenericType<PageEP6<ProductApi>> PAGE_TYPE = new GenericType<PageEP6<ProductApi>>() {};

	/**
	 * The constant names are the literal values of the sort query parameter. Through toString they
	 * are also the sort key that SearchParamsBuilder hands to the search, so renaming a constant
	 * changes both.
	 */
	public static enum SortAttribute {
		name,
		price
	}

	/**
	 * ProductResource appends this id's value to the Location URI after a create, so a product
	 * returned by the write service must carry one.
	 */
	private GUID productId;
	private String name;
	private String shortDescription;
	private String description;
	private String productImage;
	private List<Image> images;
	private PriceInfo priceInfo;
	/**
	 * These are Boolean wrappers, so they can be null as well as true or false, and their
	 * is-getters then return null.
	 */
	private Boolean forSale;
	private Boolean specialOffer;

	private Quantity deliveryWeight;

	private List<Link> shippingMethodsRestrictedTo;

	private String availabilityText;

	public static enum Availability {
		OnStock,
		WarnStock,
		OutStock
	}

	private Availability availability;

	private GUID productType;

	private List<GUID> variationIds;
	/**
	 * This is a primitive, so it is false when never set, unlike forSale and specialOffer.
	 */
	private boolean useSlideshow;
    private GUID master;

	/**
	 * A multimap, so one attribute name can hold several selected values at once.
	 */
	private Multimap<String, String> attributeSelection;

	private String energyLabelsString;
	private URI energyLabelSourceFile;
	private URI productDataSheet;
	private URI sfUrl;

    private String productNumber;

	private String manufacturer;

    /**
     * setUpcEan fills upc only for a valid 12-character code and ean only for a valid 8- or
     * 13-character code.
     */
    private String upc;
    private String ean;

    private String essentialFeatures;

	private List<String> searchKeywords;

	public GUID getProductId() {
		return productId;
	}

	public void setProductId(GUID productId) {
		this.productId = productId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShortDescription() {
		return shortDescription;
	}

	public void setShortDescription(String shortDescription) {
		this.shortDescription = shortDescription;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getProductImage() {
		return productImage;
	}

	public void setProductImage(String productImage) {
		this.productImage = productImage;
	}

	public List<Image> getImages() {
		return images;
	}

	public void setImages(List<Image> images) {
		this.images = images;
	}

	public PriceInfo getPriceInfo() {
		return priceInfo;
	}

	public void setPriceInfo(PriceInfo priceInfo) {
		this.priceInfo = priceInfo;
	}

	public Quantity getDeliveryWeight() {
		return deliveryWeight;
	}

	public void setDeliveryWeight(Quantity deliveryWeight) {
		this.deliveryWeight = deliveryWeight;
	}

	public List<Link> getShippingMethodsRestrictedTo() {
		return shippingMethodsRestrictedTo;
	}

	public void setShippingMethodsRestrictedTo(List<Link> shippingMethodsRestrictedTo) {
		this.shippingMethodsRestrictedTo = shippingMethodsRestrictedTo;
	}

	public String getAvailabilityText() {
		return availabilityText;
	}

	public void setAvailabilityText(String availabilityText) {
		this.availabilityText = availabilityText;
	}

	public Availability getAvailability() {
		return availability;
	}

	public void setAvailability(Availability availability) {
		this.availability = availability;
	}

	public Boolean isForSale() {
		return forSale;
	}

	public void setForSale(Boolean forSale) {
		this.forSale = forSale;
	}

	public Boolean isSpecialOffer() {
		return specialOffer;
	}

	public void setSpecialOffer(Boolean specialOffer) {
		this.specialOffer = specialOffer;
	}

	@XmlTransient
	public List<GUID> getVariationIds() {
		return variationIds;
	}

	public void setVariationIds(List<GUID> variationIds) {
		this.variationIds = variationIds;
	}

	public void setAttributeSelection(Multimap<String, String> selectedAttributes) {
		this.attributeSelection = selectedAttributes;
	}

	@XmlTransient
	public Multimap<String, String> getAttributeSelection() {
		return this.attributeSelection;
	}

	@XmlTransient
	public GUID getProductType() {
		return productType;
	}

	public void setProductType(GUID productType) {
		this.productType = productType;
	}

	@XmlTransient
	public boolean isUseSlideshow() {
		return useSlideshow;
	}

	public void setUseSlideshow(boolean useSlideshow) {
		this.useSlideshow = useSlideshow;
	}

	@XmlTransient
    public GUID getMaster() {
        return master;
    }

    public void setMaster(GUID master) {
        this.master = master;
    }

	public String getEnergyLabelsString() {
		return energyLabelsString;
	}

	public void setEnergyLabelsString(String energyLabelsString) {
		this.energyLabelsString = energyLabelsString;
	}

	public URI getEnergyLabelSourceFile() {
		return energyLabelSourceFile;
	}

	public void setEnergyLabelSourceFile(URI energyLabelSourceFile) {
		this.energyLabelSourceFile = energyLabelSourceFile;
	}

	public URI getProductDataSheet() {
		return productDataSheet;
	}

	public void setProductDataSheet(URI productDataSheet) {
		this.productDataSheet = productDataSheet;
	}

	public URI getSfUrl() {
		return sfUrl;
	}

	public void setSfUrl(URI sfUrl) {
		this.sfUrl = sfUrl;
	}

	public String getProductNumber() {
		return productNumber;
	}

	public void setProductNumber(String productNumber) {
		this.productNumber = productNumber;
	}

	public String getManufacturer() {
		return manufacturer;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	/**
	 * Universal Product Code / International Article Number
	 */
	public void setUpcEan(final String upcEan) {
		// Null leaves both fields as they were.
		if(upcEan == null) {
			return;
		}

		// "1234567890128" passes (weighted sum 92, check digit 8) and is stored as ean.
		// "1234567890123" fails, so nothing changes.
		if((upcEan.length() == 8 || upcEan.length() == 13) && EAN13CheckDigit.EAN13_CHECK_DIGIT.isValid(upcEan)) {
			// A valid EAN does not clear upc, nor a valid UPC ean. After two calls with different
			// valid codes, both fields hold a value.
			this.ean = upcEan;
		}
		// "123456789012" passes (weighted sum 98, check digit 2) and is stored as upc. The lengths
		// are exclusive, so at most one field is set. Any other length, including 14, is ignored.
		if(upcEan.length() == 12 && EAN13CheckDigit.EAN13_CHECK_DIGIT.isValid(upcEan)) {
			// Non-digit characters make isValid return false rather than throw, so such input is
			// ignored like a wrong check digit.
			this.upc = upcEan;
		}
	}

    public String getUpc() {
        return upc;
    }

    /**
     * Stores the value without the length and check-digit test of setUpcEan. The same holds for
     * setEan.
     */
    public void setUpc(String upc) {
        this.upc = upc;
    }

    public String getEan() {
        return ean;
    }

    public void setEan(String ean) {
        this.ean = ean;
    }

	public String getEssentialFeatures() {
		return essentialFeatures;
	}

	public void setEssentialFeatures(String essentialFeatures) {
		this.essentialFeatures = essentialFeatures;
	}

	public List<String> getSearchKeywords() {
		return searchKeywords;
	}

	public void setSearchKeywords(List<String> searchKeywords) {
		this.searchKeywords = searchKeywords;
	}
}
