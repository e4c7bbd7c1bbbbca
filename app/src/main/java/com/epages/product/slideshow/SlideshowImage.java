/*
 * Named slideshow image with its available size variants, kept ordered by classifier.
 */
package com.epages.product.slideshow;

import com.epages.shop.Image;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;

@XmlRootElement
@XmlSeeAlso({Image.class})
public class SlideshowImage {

	private String name;

	private List<Image> sizes;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<Image> getSizes() {
		return sizes;
	}

	// Sorts the given list in place before storing it, so a null list throws NullPointerException.
	// Images with a classifier come first in natural String order and those without go last;
	// classifiers L, null, M end up as L, M, null.
	public void setSizes(List<Image> sizes) {
		Collections.sort(sizes, new Comparator<Image>() {
			@Override
			public int compare(Image img1, Image img2) {
				if (img1 == img2) {
					return 0;
				}
				if (img1 != null && img2 != null) {
					if (img1.getClassifier() == null && img2.getClassifier() == null) {
						return 0;
					}
					if (img1.getClassifier() == null) {
						return 1;
					}
					if (img2.getClassifier() == null) {
						return -1;
					}
					return img1.getClassifier().compareTo(img2.getClassifier());
				}
				// exactly one of the images is null
				return -1;
			}
		});
		this.sizes = sizes;
	}

}
