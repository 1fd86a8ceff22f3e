/*
 * Holds one country entry for fastjson, whose @JSONField names map the short JSON keys n, c, r and
 * a to the country name, phone code, region and country code.
 */
package com.example.setting.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class CountryBean {
    @JSONField(name = "n")
    private String countryName;
    @JSONField(name = "c")
    private String phoneCode;
    @JSONField(name = "r")
    private String region;
    @JSONField(name = "a")
    private String countryCode;
    private String matchingStr;

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getMatchingStr() {
        return matchingStr;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public String getRegion() {
        return region;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setMatchingStr(String matchingStr) {
        this.matchingStr = matchingStr;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
