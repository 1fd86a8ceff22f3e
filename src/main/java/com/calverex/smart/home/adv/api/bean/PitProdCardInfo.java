/*
 * Serializable product card content: a description, tags, original and discounted prices,
 * currency, currency symbol and purchase and detail links. Everything except tags is kept as a
 * string. Equality covers all eight fields through their getters, and hashCode hashes the same
 * fields, so cards that compare equal always produce the same hash.
 */
package com.calverex.smart.home.adv.api.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class PitProdCardInfo implements Serializable {
    // 描述
    private String subTitle;
    // 标签
    private List<Map<String, Object>> tags;
    // 原价
    private String orinPrice;
    // 折扣后价格
    private String cutPrice;
    // 货币
    private String currency;
    // 货币符号
    private String currencySymbol;
    // 购买链接
    private String buyLink;
    // 详情链接
    private String detailLink;

    @Override
    public boolean equals(Object dst) {
        // instanceof is false for null, so equals(null) returns false without a separate check.
        if (!(dst instanceof PitProdCardInfo)) return false;
        PitProdCardInfo dst1 = (PitProdCardInfo) dst;
        // Objects.equals treats two nulls as equal. Tags compare entry by entry through List and
        // Map equals, so two tag lists built separately with the same keys and values match.
        return (Objects.equals(this.getSubTitle(), dst1.getSubTitle())) &&
                (Objects.equals(this.getTags(), dst1.getTags())) &&
                (Objects.equals(this.getOrinPrice(), dst1.getOrinPrice())) &&
                (Objects.equals(this.getCutPrice(), dst1.getCutPrice())) &&
                (Objects.equals(this.getCurrency(), dst1.getCurrency())) &&
                (Objects.equals(this.getCurrencySymbol(), dst1.getCurrencySymbol())) &&
                (Objects.equals(this.getBuyLink(), dst1.getBuyLink())) &&
                (Objects.equals(this.getDetailLink(), dst1.getDetailLink()));
    }

    public String getBuyLink() {
        return buyLink;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public String getCutPrice() {
        return cutPrice;
    }

    public String getDetailLink() {
        return detailLink;
    }

    public String getOrinPrice() {
        return orinPrice;
    }

    public String getSubTitle() {
        return subTitle;
    }

    /**
     * Returns the stored list itself. Editing it changes this card's equals and hashCode results,
     * which breaks lookups if the card is already held in a hash set or used as a map key.
     */
    public List<Map<String, Object>> getTags() {
        return tags;
    }

    @Override
    public int hashCode() {
        // Must cover exactly the fields that equals compares. If a field is added to one method
        // but not the other, cards that compare equal could hash differently.
        return Objects.hash(this.getSubTitle(), this.getTags(), this.getOrinPrice(),
                this.getCutPrice(), this.getCurrency(), this.getCurrencySymbol(),
                this.getBuyLink(), this.getDetailLink());
    }

    public void setBuyLink(String buyLink) {
        this.buyLink = buyLink;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public void setCutPrice(String cutPrice) {
        this.cutPrice = cutPrice;
    }

    public void setDetailLink(String detailLink) {
        this.detailLink = detailLink;
    }

    public void setOrinPrice(String orinPrice) {
        this.orinPrice = orinPrice;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTags(List<Map<String, Object>> tags) {
        this.tags = tags;
    }

    @Override
    public String toString() {
        // The log label reads PitProdCardData. Prices print quoted as their raw strings, so an
        // original price of 99.00 appears as orinPrice='99.00'.
        return "PitProdCardData{" +
                "subTitle='" + subTitle + '\'' +
                ", tags=" + tags +
                ", orinPrice='" + orinPrice + '\'' +
                ", cutPrice='" + cutPrice + '\'' +
                ", currency='" + currency + '\'' +
                ", currencySymbol='" + currencySymbol + '\'' +
                ", buyLink='" + buyLink + '\'' +
                ", detailLink='" + detailLink + '\'' +
                '}';
    }


}
