/*
 * The UI kit's settings of the home's mini-app card component ("miniContent"): the widget cards'
 * height ratio and the content style handed to the widget pages. Written from MiniAppDPCProvider.
 */
package com.zenlanex.smart.gzlminiapp.widget.dpc;

import com.calverex.smart.uibizcomponents.bean.FeatureBaseBean;

public class MiniAppDPCFeatureBean extends FeatureBaseBean {
    private Float syneRelStyle;
    private String contentStyle;

    public Float getSyneRelStyle() {
        return syneRelStyle;
    }

    public void setSyneRelStyle(Float syneRelStyle) {
        this.syneRelStyle = syneRelStyle;
    }

    public String getContentStyle() {
        return contentStyle;
    }

    public void setContentStyle(String contentStyle) {
        this.contentStyle = contentStyle;
    }
}
