package com.calverex.smart.familylist.ui.view;

import com.calverex.smart.familylist.ui.bean.FamilyItem;

import java.util.List;

/**
 * The home-switch popup as HomeFuncPresenter drives it: shown once the families are read, then
 * given them, or told the read failed.
 */
public interface IHomeFuncView {
    void showDialog();

    void updateList(List<FamilyItem> data);

    void getListFailed(String errorCode, String error);
}
