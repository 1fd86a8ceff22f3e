/*
 * Holds an id and an image URL, plus an isShowAdd flag. The one-argument constructor sets the
 * flag, and the no-argument constructor leaves it false. Unlike most beans here, it is not
 * Serializable.
 */
package com.solvivik.smart.recipe.bean;

public class RecipeTopBean {
    private String id;
    private String imgUrl;
    private boolean isShowAdd;

    public RecipeTopBean() {
    }

    public RecipeTopBean(boolean isShowAdd) {
        this.isShowAdd = isShowAdd;
    }

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public boolean isShowAdd() {
        return isShowAdd;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setShowAdd(boolean showAdd) {
        isShowAdd = showAdd;
    }
}
