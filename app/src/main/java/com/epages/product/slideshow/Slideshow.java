/*
 * XML root element holding a product's slideshow images; XmlSeeAlso makes the JAXB context also
 * know SlideshowImage.
 */
package com.epages.product.slideshow;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;

@XmlRootElement
@XmlSeeAlso({SlideshowImage.class})
public class Slideshow {

	private List<SlideshowImage> items;

	public List<SlideshowImage> getItems() {
		return items;
	}

	public void setItems(List<SlideshowImage> items) {
		this.items = items;
	}

}
