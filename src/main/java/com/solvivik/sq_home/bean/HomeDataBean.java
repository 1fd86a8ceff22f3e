/*
 * A title paired with its entries; lists of these feed the home screen's food list.
 */
package com.solvivik.sq_home.bean;

import java.util.List;

public class HomeDataBean {
    public String title;
    public List<HomeDataListBean> list;

    public String getTitle() {
        return title;
    }

    public List<HomeDataListBean> getList() {
        return list;
    }
}
