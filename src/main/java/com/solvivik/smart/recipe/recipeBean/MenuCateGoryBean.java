/*
 * A recipe category (or a difficulty used as a filter): id, name, image, the product it belongs to
 * and whether it is picked.
 */
package com.solvivik.smart.recipe.recipeBean;

import java.io.Serializable;

public class MenuCateGoryBean implements Serializable {
    private String id;
    private String name;
    private String imageUrl;
    private String productId;
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
