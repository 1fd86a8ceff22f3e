/*
 * The cover of a cooking-course grade: its title and image.
 */
package com.solvivik.smart.recipe.bean;

import java.io.Serializable;

public class CookTutorialCoverInfoBean implements Serializable {
    private String title;
    private String imageSrc;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageSrc() {
        return imageSrc;
    }

    public void setImageSrc(String imageSrc) {
        this.imageSrc = imageSrc;
    }
}
