/*
 * Stand-in for the device SDK's batch of product data: the products' references, standard
 * configs and panel infos. Plain data.
 */
package com.calverex.sdk.device.bean;

import com.calverex.smart.home.sdk.bean.ProductRefBean;
import com.calverex.smart.sdk.bean.ProductPanelInfoBean;
import com.calverex.smart.sdk.bean.ProductStandardConfig;

import java.util.List;

public class ProductBatchDataListBean {
    private List<ProductRefBean> productRefBeans;
    private List<ProductStandardConfig> productStandardConfigs;
    private List<ProductPanelInfoBean> productPanelInfoBeans;

    public List<ProductRefBean> getProductRefBeans() {
        return productRefBeans;
    }

    public void setProductRefBeans(List<ProductRefBean> productRefBeans) {
        this.productRefBeans = productRefBeans;
    }

    public List<ProductStandardConfig> getProductStandardConfigs() {
        return productStandardConfigs;
    }

    public void setProductStandardConfigs(List<ProductStandardConfig> productStandardConfigs) {
        this.productStandardConfigs = productStandardConfigs;
    }

    public List<ProductPanelInfoBean> getProductPanelInfoBeans() {
        return productPanelInfoBeans;
    }

    public void setProductPanelInfoBeans(List<ProductPanelInfoBean> productPanelInfoBeans) {
        this.productPanelInfoBeans = productPanelInfoBeans;
    }
}
