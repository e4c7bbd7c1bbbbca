/*
 * Response body for a product slideshow: a bound root element whose items list of ImageSizes is
 * stored as given.
 */
package com.epages.product.slideshow;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;

@XmlRootElement
@XmlSeeAlso(ImageSizes.class)
public class Slideshow {

  private List<ImageSizes> items;

  public List<ImageSizes> getItems() {
    return items;
  }

  public void setItems(List<ImageSizes> items) {
    this.items = items;
  }
}
