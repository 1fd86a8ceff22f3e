package com.calverex.smart.home.adv.api.bean;

import java.util.Objects;

/**
 * A medium mini-program card's content (written from its card data subclasses): its code value,
 * detail value and icon. Two are the same item when they are of one class, and the same content
 * when all three match; a change rebinds the whole card (diff is null).
 */
public class MiniProgramMediumDataBean implements HomeCardDataDiff {
    private final String codeValue;
    private final String detailValue;
    private final String icon;

    public MiniProgramMediumDataBean(String codeValue, String detailValue, String icon) {
        this.codeValue = codeValue;
        this.detailValue = detailValue;
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }

    @Override
    public Object diff(Object newData) {
        return null;
    }

    @Override
    public boolean isSameObject(Object newData) {
        return newData != null && newData.getClass() == getClass();
    }

    @Override
    public boolean hasSameContent(Object newData) {
        if (!isSameObject(newData)) return false;
        MiniProgramMediumDataBean other = (MiniProgramMediumDataBean) newData;
        return Objects.equals(codeValue, other.codeValue) && Objects.equals(detailValue, other.detailValue)
                && Objects.equals(icon, other.icon);
    }
}
