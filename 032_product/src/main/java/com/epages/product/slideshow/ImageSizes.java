/*
 * Holds the size variants of one image for XML/JSON binding. setSizes sorts the given list in
 * place by classifier before storing it, so getSizes returns it in that order.
 */
package com.epages.product.slideshow;

import com.epages.service.api.model.Image;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;

@XmlRootElement
@XmlSeeAlso(Image.class)
public class ImageSizes {

  private List<Image> sizes;

  public List<Image> getSizes() {
    return sizes;
  }

  public void setSizes(List<Image> sizes) {
    // images without a classifier are sorted to the end
    Collections.sort(sizes, new Comparator<Image>() {

      @Override
      public int compare(Image o1, Image o2) {
        if (o1 == o2) {
          return 0;
        }
        // Null entries go after all non-null ones, so [null, A] becomes [A, null].
        if (o1 == null || o2 == null) {
          return o1 == null ? 1 : -1;
        }
        // Images without a classifier tie with each other, and Collections.sort is stable, so they
        // keep their input order at the end.
        if (o1.getClassifier() == null && o2.getClassifier() == null) {
          return 0;
        }
        if (o1.getClassifier() == null) {
          return 1;
        }
        if (o2.getClassifier() == null) {
          return -1;
        }
        return o1.getClassifier().compareTo(o2.getClassifier());
      }
    });
    // A null list fails earlier with a NullPointerException from Collections.sort.
    this.sizes = sizes;
  }
}
