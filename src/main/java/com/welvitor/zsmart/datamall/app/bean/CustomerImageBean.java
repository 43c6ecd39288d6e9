/*
 * A read-only list of the customer's ID pictures. Each picture is a name and its image data as a
 * Base64 string.
 */
package com.welvitor.zsmart.datamall.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The customer's stored ID pictures (Base64), named after their side.
 */
public class CustomerImageBean {
    private List<ImageListBean> imageList = new ArrayList<ImageListBean>();

    public List<ImageListBean> getImageList() {
        return imageList;
    }

    public static class ImageListBean {
        private String imageName;
        /**
         * This is Base64 text and must be decoded into bytes before it can be shown as a picture.
         */
        private String image;

        public String getImageName() {
            return imageName;
        }

        public String getImage() {
            return image;
        }
    }
}
