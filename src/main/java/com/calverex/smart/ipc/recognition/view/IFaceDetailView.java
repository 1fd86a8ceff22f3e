/* The face page as its presenter sees it: the face's captures grouped by day (the first page, then later ones), and its new name. */
package com.calverex.smart.ipc.recognition.view;

import com.calverex.smart.ipc.recognition.bean.FaceDetailCatalogBean;

import java.util.List;

public interface IFaceDetailView {
    void initList(List<FaceDetailCatalogBean> list);

    void updateList(List<FaceDetailCatalogBean> list);

    void updateName(String name);
}
