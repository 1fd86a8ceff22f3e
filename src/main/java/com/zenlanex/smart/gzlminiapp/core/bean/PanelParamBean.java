/*
 * Mutable holder for panel launch parameters: an options string, a product id and two long
 * timestamps for product config and panel power. The timestamps start at 0, so a value never set
 * reads back as 0. The only behaviour beyond getters and setters is a one-line text rendering of
 * all four fields.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

public class PanelParamBean {
    private String options;
    private String productId;
    private long productConfigTimestamp = 0;
    private long productPanelPowerTimestamp = 0;

    public String getOptions() {
        return options;
    }

    public long getProductConfigTimestamp() {
        return productConfigTimestamp;
    }

    public String getProductId() {
        return productId;
    }

    public long getProductPanelPowerTimestamp() {
        return productPanelPowerTimestamp;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public void setProductConfigTimestamp(long productConfigTimestamp) {
        this.productConfigTimestamp = productConfigTimestamp;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductPanelPowerTimestamp(long productPanelPowerTimestamp) {
        this.productPanelPowerTimestamp = productPanelPowerTimestamp;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and numbers are not, so productId "p1" with config
        // timestamp 5 renders as productId='p1', productConfigTimestamp=5; a null string field
        // prints as 'null'.
        final StringBuilder sb = new StringBuilder("PanelParamBean{");
        sb.append("options='").append(options).append('\'');
        sb.append(", productId='").append(productId).append('\'');
        sb.append(", productConfigTimestamp=").append(productConfigTimestamp);
        sb.append(", productPanelPowerTimestamp=").append(productPanelPowerTimestamp);
        sb.append('}');
        return sb.toString();
    }
}
