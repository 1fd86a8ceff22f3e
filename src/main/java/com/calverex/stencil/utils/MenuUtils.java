package com.calverex.stencil.utils;

import com.calverex.stencil.bean.IMenuBean;
import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

/** Turns menu rows' data into the rows a menu list shows: title, subtitle, and the target as tag. */
public final class MenuUtils {
    private MenuUtils() {
    }

    public static List<MenuBean> IMenuBeansChangeToMenuBeen(List<IMenuBean> beans) {
        List<MenuBean> rows = new ArrayList<>();
        for (IMenuBean bean : beans) {
            MenuBean row = new MenuBean();
            row.setTitle(bean.getTitle());
            row.setSubTitle(bean.getSubTitle());
            row.setTag(bean.getTarget());
            row.setData(bean);
            rows.add(row);
        }
        return rows;
    }

    /** The sections' rows, one section after another. */
    public static List<MenuBean> IMenuBeansChangeToMenuBeans(List<? extends List<IMenuBean>> sections) {
        List<MenuBean> rows = new ArrayList<>();
        for (List<IMenuBean> section : sections) rows.addAll(IMenuBeansChangeToMenuBeen(section));
        return rows;
    }
}
