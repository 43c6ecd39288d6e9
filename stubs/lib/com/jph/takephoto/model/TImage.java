package com.jph.takephoto.model;

/**
 * Replacement of the TakePhoto library's picture (com.jph.takephoto): the file it is in.
 */
public class TImage {
    private final String path;

    private TImage(String path) {
        this.path = path;
    }

    public static TImage of(String path) {
        return new TImage(path);
    }

    public String getPath() {
        return path;
    }
}
