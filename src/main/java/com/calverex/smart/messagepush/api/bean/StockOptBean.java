/*
 * Holds a deviceId together with one StockBean and a list of StockBean. The fields are public, so
 * the accessors are optional, and nothing is copied or validated.
 */
package com.calverex.smart.messagepush.api.bean;

import java.util.List;

public class StockOptBean {
    public String deviceId;
    public StockBean stock;
    public List<StockBean> stocks;

    public String getDeviceId() {
        return deviceId;
    }

    public StockBean getStock() {
        return stock;
    }

    public List<StockBean> getStocks() {
        return stocks;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setStock(StockBean stock) {
        this.stock = stock;
    }

    public void setStocks(List<StockBean> stocks) {
        this.stocks = stocks;
    }

    @Override
    public String toString() {
        // Nested values are printed through StockBean's and the list's own toString.
        return "StockOptBean{" +
                "deviceId=" + deviceId +
                ", stock=" + stock +
                ", stocks=" + stocks +
                '}';
    }
}
