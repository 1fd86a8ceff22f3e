/*
 * Maps a raw numeric data-point value to display text, using a capability type and a list of key
 * points. accept decides whether a rule fits an origin id and a dp code. translateWithoutUnit
 * converts the value by capability and caches the last answer, and translate appends the first key
 * point's unit. Two rules are equal when their ids match.
 */
package com.calverex.smart.dp.extended.bean;

import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.dp.extended.ext.DpHelperKt;
import com.calverex.smart.dp.parser.api.INumDp;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public final class DpTranslateRule implements Serializable, com.calverex.smart.device.list.api.dp.parser.IDpTranslateRule {

    /**
     * These fields are transient, so a deserialized rule starts with no cached text and recomputes
     * on first use.
     */
    private transient int lastValue;
    private transient String lastTransform;

    private String originId;
    private String id;
    private String capability;
    private List<DpKeyPoint> mKeyPoints;

    private String translateByType(String key, INumDp accessor, int value) {
        switch (capability) {
            case "mattertemp":
            case "mattertemp1": {
                // Index 0 is read as the upper bound and index 1 as the lower bound, so the list
                // needs at least two entries in that order.
                DpKeyPoint maxKeyPoint = getKeyPoints().get(0);
                DpKeyPoint minKeyPoint = getKeyPoints().get(1);
                // Example: value 250 with display values 6500 and 2700 gives 1000000/250 = 4000
                // and a fraction of (4000-2700)/3800 ≈ 0.342. So mattertemp yields 34, and
                // mattertemp1 yields 1+round(33.87) = 35.
                float fraction = (float) (Math.round(1000000.0f / value) - minKeyPoint.getDisplayValue())
                        / (maxKeyPoint.getDisplayValue() - minKeyPoint.getDisplayValue());
                int progress;
                if (capability.equals("mattertemp")) {
                    progress = Math.round(fraction * 100);
                } else {
                    progress = 1 + Math.round(fraction * 99);
                }
                L.d("DpTranslateRule", "matter progress:" + progress);
                return String.valueOf(progress);
            }
            case "temp":
            case "thousand": {
                // The result is floored to an int, so 41.9 displays as 41.
                return String.valueOf((int) Math.floor(DpHelperKt.calculateTemp(value, getKeyPoints())));
            }
            default: {
                return null;
            }
        }
    }

    private boolean isSameType(String key) {
        switch (capability) {
            case "mattertemp":
            case "mattertemp1": {
                return DpHelperKt.isMatterColorTempDp(key);
            }
            case "temp": {
                return DpHelperKt.isColorTempDp(key);
            }
            case "thousand": {
                return DpHelperKt.isBrightDp(key);
            }
            default:
                return false;
        }
    }


    // 解析当前，原始id转换规则是否匹配
    public boolean accept(String originId, String dpCode) {
        // An empty or null dpCode never matches. originId must be set on this rule, since equals
        // is called on it.
        if (TextUtils.isEmpty(dpCode)) return false;
        return this.originId.equals(originId) && isSameType(dpCode);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || DpTranslateRule.class != obj.getClass()) return false;
        DpTranslateRule rule = (DpTranslateRule) obj;
        return TextUtils.equals(id, rule.id);
    }

    public String getCapability() {
        return capability;
    }

    public String getId() {
        return id;
    }

    public List<DpKeyPoint> getKeyPoints() {
        return mKeyPoints;
    }

    public String getOriginId() {
        return originId;
    }

    // 可以提供获取本规则支持的拼接单位
    public String getUnit() {
        // The unit is always taken from the first key point.
        return mKeyPoints.get(0).getUnit();
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    public void setCapability(String capability) {
        this.capability = capability;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKeyPoints(List<DpKeyPoint> keyPoints) {
        this.mKeyPoints = keyPoints;
    }

    public void setOriginId(String originId) {
        this.originId = originId;
    }

    // 转换当前dpCode，包含单位的展示数据
    @Override
    public String translate(String key, INumDp accessor, int value) {
        return translateWithoutUnit(key, accessor, value) + getUnit();
    }

    // 转换当前dpCode，不包含单位的展示数据
    public String translateWithoutUnit(String key, INumDp accessor, int value) {
        // The cache is keyed only on value, not on key. A null result is never reused and is
        // recomputed on every call.
        if (this.lastValue == value && this.lastTransform != null) return this.lastTransform;
        this.lastValue = value;
        this.lastTransform = translateByType(key, accessor, value);
        return this.lastTransform;
    }
}
