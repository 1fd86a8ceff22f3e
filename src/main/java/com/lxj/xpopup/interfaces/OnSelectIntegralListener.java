/*
 * The app's listener of its exchange-address popup (view/BottomListIntegralPop, in XPopup's package
 * as its own listeners are): the receiver, phone, region, address and post code confirmed.
 */
package com.lxj.xpopup.interfaces;

import com.solvivik.smart.bean.ExchangeGoodsBean;

public interface OnSelectIntegralListener {
    void onSelect(ExchangeGoodsBean exchangeGoods);
}
