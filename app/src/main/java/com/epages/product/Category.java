/*
 * Holds one shop category as a resource that JAXB reads and writes, on top of ResourceSupport. The
 * parent and the subcategories are held twice: as CategoryInfo values (guid and name), which stay
 * out of the output, and as Link values, which are written. Nothing here derives one form from the
 * other, so a caller must set both. Embedded subcategories nest whole Category objects of this
 * same type.
 */
package com.epages.product;

import com.epages.commons.guid.GUID;
import com.epages.shop.Image;
import com.epages.ws.rs.Link;
import com.epages.ws.rs.ResourceSupport;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * Serialized as "categoryId" plus the listed properties. The categoryId value comes from
 * getGuidAsString/setGuidAsString, and the parentInfo and subCategoriesInfo fields are kept out
 * of the output.
 */
@XmlRootElement
@XmlType(propOrder = { "guidAsString", "name", "pageTitle", "description", "specialOffer", "images",
		"parent", "subCategories", "sfUrl", "embeddedSubCategories" })
public class Category extends ResourceSupport {

	private GUID guid;

	private String name;

	private String pageTitle;

	private String description;

	private Boolean isSpecialOffer;

	private List<Image> images;

	private CategoryInfo parentInfo;

	private Link parent;

	private List<CategoryInfo> subCategoriesInfo;

	private List<Link> subCategories;

	private URI sfUrl;

	private List<Category> embeddedSubCategories;

	public GUID guid() {
		return guid;
	}

	@XmlElement(name = "categoryId")
	public String getGuidAsString() {
		// guid must be set before writing, because toString is called on it with no null check.
		return guid.toString();
	}

	// Reading the "categoryId" element fills guid.
	public void setGuidAsString(String guid) {
		this.guid = new GUID(guid);
	}

	// Marking this setter transient keeps guid from becoming a second mapped property, so the
	// identifier is mapped only through guidAsString.
	@XmlTransient
	public void setGuid(GUID guid) {
		this.guid = guid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPageTitle() {
		return pageTitle;
	}

	public void setPageTitle(String pageTitle) {
		this.pageTitle = pageTitle;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	// A null result means the flag was never set, as distinct from false.
	public Boolean isSpecialOffer() {
		return isSpecialOffer;
	}

	public void setSpecialOffer(Boolean isSpecialOffer) {
		this.isSpecialOffer = isSpecialOffer;
	}

	public List<Image> getImages() {
		return images;
	}

	public void setImages(List<Image> images) {
		this.images = images;
	}

	public Link getParent() {
		return parent;
	}

	public void setParent(Link parent) {
		this.parent = parent;
	}

	@XmlTransient
	public CategoryInfo getParentInfo() {
		return parentInfo;
	}

	public void setParentInfo(CategoryInfo parentInfo) {
		this.parentInfo = parentInfo;
	}

	public List<Link> getSubCategories() {
		return subCategories;
	}

	public void setSubCategories(List<Link> subCategories) {
		this.subCategories = subCategories;
	}

	@XmlTransient
	public List<CategoryInfo> getSubCategoriesInfo() {
		return subCategoriesInfo;
	}

	// Creates the list on the first add, so getSubCategoriesInfo returns null until then;
	// duplicate infos are kept.
	public void addSubCategoryInfo(CategoryInfo categoryInfo) {
		if (subCategoriesInfo == null) {
			subCategoriesInfo = new ArrayList<CategoryInfo>();
		}
		subCategoriesInfo.add(categoryInfo);
	}

	// The root category is the one without a parent.
	@XmlTransient
	public boolean isRoot() {
		// Only the parent Link is checked: a category given only a parentInfo still counts as
		// root. The annotation keeps this out of the output.
		return parent == null;
	}

	public List<Category> getEmbeddedSubCategories() {
		return embeddedSubCategories;
	}

	public void setEmbeddedSubCategories(List<Category> embeddedSubCategories) {
		this.embeddedSubCategories = embeddedSubCategories;
	}

	public URI getSfUrl() {
		return sfUrl;
	}

	public void setSfUrl(URI sfUrl) {
		this.sfUrl = sfUrl;
	}
}
