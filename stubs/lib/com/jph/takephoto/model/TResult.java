package com.jph.takephoto.model;

/**
 * Replacement of the TakePhoto library's result (com.jph.takephoto): the picture taken.
 */
public class TResult {
    private final TImage image;

    private TResult(TImage image) {
        this.image = image;
    }

    public static TResult of(TImage image) {
        return new TResult(image);
    }

    public TImage getImage() {
        return image;
    }
}
