package com.calverex.smart.advertisement.api;

/**
 * 广告位可见性变化监听
 */
public interface IAdSlotVisibleChangeListener {

    /**
     * 广告位可见变化
     * @param isVisibleToUser 是否对用户可见
     */
    void onAdSlotVisibleChange(boolean isVisibleToUser);

}
