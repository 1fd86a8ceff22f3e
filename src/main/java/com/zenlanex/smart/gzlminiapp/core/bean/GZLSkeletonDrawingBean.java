/*
 * A page's skeleton picture shown while it loads (skeletonDrawing): the asset in the package, and
 * its position, type and size as the loading view takes them.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;


import androidx.annotation.Keep;

@Keep
public class GZLSkeletonDrawingBean {
    private String assets;
    private String position;
    private String type;
    private String size;

    public String getAssets() {
        return assets;
    }

    public void setAssets(String assets) {
        this.assets = assets;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

}
