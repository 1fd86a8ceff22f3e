package com.calverex.smart.location.ui;

import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;

/** The location access page, as LocationAccessPresenter fills it. */
public interface ILocationAccessView {
    void updateView(ArrayList<MenuBean> modes);
}
