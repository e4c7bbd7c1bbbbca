package com.epages.shop;

/**
 * An image in one size: its URL and its size class.
 */
public class Image {

    /**
     * The sizes, smallest first; lists of images sort in this order.
     */
    public enum Classifier {
        Thumbnail, Small, Medium, Large
    }

    private String url;
    private Classifier classifier;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Classifier getClassifier() {
        return classifier;
    }

    public void setClassifier(Classifier classifier) {
        this.classifier = classifier;
    }
}
