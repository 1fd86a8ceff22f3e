/* Stand-in for the device SDK's weather of a home's place. */
package com.tuya.smart.home.sdk.bean;

public class WeatherBean {
    private String condition;
    private String temp;
    private String inIconUrl;

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public String getInIconUrl() {
        return inIconUrl;
    }

    public void setInIconUrl(String inIconUrl) {
        this.inIconUrl = inIconUrl;
    }
}
