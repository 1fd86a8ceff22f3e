/* The answer of getMarketingAuthorityStatus: whether the user agreed to marketing, and the country. */
package com.calverex.smart.plugin.tunidladmobmanager.bean;

public class MarketingAuthorityStatusResultBean {
    public boolean agreeMarket;
    public String countryCode;
}
