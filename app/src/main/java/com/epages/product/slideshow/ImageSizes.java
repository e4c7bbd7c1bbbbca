/*
 * JAXB root element wrapping a list of images; the setter sorts the given list in place by
 * classifier and stores that same list, so the getter returns it already sorted.
 */
package com.epages.product.slideshow;

import com.epages.shop.Image;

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
    
    /**
     * A null list makes Collections.sort throw NullPointerException before the field is assigned,
     * leaving the previous value in place.
     */
    public void setSizes(List<Image> sizes) {
        
        // order by classifier, images without a classifier last
        Collections.sort(sizes, new Comparator<Image>() {
            
            @Override
            public int compare(Image img1, Image img2) {
                if (img1 == img2)
                    return 0;
                if (img1 != null && img2 != null) {
                    if (img1.getClassifier() == null && img2.getClassifier() == null)
                        return 0;
                    if (img1.getClassifier() == null)
                        return +1;
                    if (img2.getClassifier() == null)
                        return -1;
                    return img1.getClassifier().compareTo(img2.getClassifier());
                }
                // Reached only when exactly one image is null; the first argument is then ordered
                // before the second.
                return -1;
            }
        });
        
        this.sizes = sizes;
    }
}
