package com.calverex.smart.home.adv.api.ui;

import com.calverex.smart.home.adv.api.bean.HomeCardInfo;

import java.io.Serializable;

/**
 * One card of the home card list (written from its callers: the card service's server list, the
 * card data sources and view controllers): its type and style, the id of what it shows (a device
 * id for a device card), its icon, the server's card info, and whether it can still be opened.
 */
public class HomeCardData implements Serializable {
    private int cardType;
    private int cardStyle;
    private String cardContentId;
    private String icon;
    private HomeCardInfo cardInfo;
    private boolean cardValid = true;

    public int getCardType() { return cardType; }

    public void setCardType(int cardType) { this.cardType = cardType; }

    public int getCardStyle() { return cardStyle; }

    public void setCardStyle(int cardStyle) { this.cardStyle = cardStyle; }

    public String getCardContentId() { return cardContentId; }

    public void setCardContentId(String cardContentId) { this.cardContentId = cardContentId; }

    public String getIcon() { return icon; }

    public void setIcon(String icon) { this.icon = icon; }

    public HomeCardInfo getCardInfo() { return cardInfo; }

    public void setCardInfo(HomeCardInfo cardInfo) { this.cardInfo = cardInfo; }

    public boolean isCardValid() { return cardValid; }

    public void setCardValid(boolean cardValid) { this.cardValid = cardValid; }
}
