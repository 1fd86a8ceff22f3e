/*
 * The face page's presenter, on FaceDetailModel: the face's captures asked of the cloud page by page (a full
 * page asks the next), handed to the page grouped by day (newest first, the day as yyyy-MM-dd): the first
 * captures as its list, later ones added; a capture tapped opens its page (FaceRecordDetailActivity with the
 * face's name); the face renamed, deleted, or some of its captures deleted.
 */
package com.calverex.smart.ipc.recognition.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.base.utils.FamilyManagerUtils;
import com.calverex.smart.ipc.recognition.activity.FaceRecordDetailActivity;
import com.calverex.smart.ipc.recognition.adapter.item.FaceDetectItem;
import com.calverex.smart.ipc.recognition.bean.FaceDetailCatalogBean;
import com.calverex.smart.ipc.recognition.bean.FaceRecordAllBean;
import com.calverex.smart.ipc.recognition.business.AIBusiness;
import com.calverex.smart.ipc.recognition.model.FaceDetailModel;
import com.calverex.smart.ipc.recognition.view.IFaceDetailView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Answers from FaceDetailModel arrive through mHandler in handleMessage, while face deletion goes
 * straight to AIBusiness. The shown counter links successive paging answers so that each batch
 * reaches the page only once.
 */
public class FaceDetailPresenter extends BasePresenter {
    private final IFaceDetailView mView;
    private final FaceDetectItem mFace;
    private final FaceDetailModel mModel;
    private final AIBusiness mBusiness = new AIBusiness();
    /**
     * Set only through setName. gotoRecordActivity passes it on as the "name" extra, and a rename
     * reported by the model goes to the page, not to this field.
     */
    private String name;
    /** How many captures the page holds; -1 before its first list. */
    private int shown = -1;

    public FaceDetailPresenter(Context context, IFaceDetailView view, String devId, FaceDetectItem face) {
        super(context);
        mView = view;
        mFace = face;
        // The model posts its results to this presenter's handler, which lands them in
        // handleMessage.
        mModel = new FaceDetailModel(context, devId, mHandler);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void getMoreFace() {
        // handleMessage treats each answer to this as every capture loaded so far, not just the
        // new page.
        mModel.getMoreRecord(String.valueOf(mFace.getId()));
    }

    public void gotoRecordActivity(Activity activity, FaceRecordAllBean record, int position) {
        activity.startActivity(new Intent(activity, FaceRecordDetailActivity.class).putExtra("bean", record).putExtra("name", name));
    }

    public void renameFace(String newName, long faceId) {
        // Success comes back as MSG_RENAME_SUCCESS, whose data handleMessage hands to the page as
        // the name.
        mModel.renameFace(newName, String.valueOf(faceId));
    }

    public void deleteFace(long faceId) {
        // Goes straight to the cloud rather than through the model; neither outcome is passed to
        // the page here.
        mBusiness.deleteAquaintanceFace(FamilyManagerUtils.getCurrentHomeId(), String.valueOf(faceId), new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
            }
        });
    }

    public void deleteRecord(List<FaceRecordAllBean> records) {
        if (records.isEmpty()) return;
        StringBuilder ids = new StringBuilder();
        for (FaceRecordAllBean record : records) {
            // Joins with commas and no trailing one: ids 12, 15 and 20 become "12,15,20".
            if (ids.length() > 0) ids.append(',');
            ids.append(record.getId());
        }
        mModel.deleteFaceRecord(ids.toString());
    }

    private static List<FaceDetailCatalogBean> byDay(List<FaceRecordAllBean> records) {
        // Built on each call with the default locale and time zone, so a capture's day is the
        // phone's local day.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // LinkedHashMap keeps the days in the order their first record appears, and records within
        // a day keep their input order. Newest-first input therefore stays newest first.
        Map<String, List<FaceRecordAllBean>> days = new LinkedHashMap<>();
        for (FaceRecordAllBean record : records) {
            // createTime is in seconds; the 1000L factor makes the product a long, so the
            // milliseconds cannot overflow an int.
            String date = day.format(new Date(record.getCreateTime() * 1000L));
            List<FaceRecordAllBean> list = days.get(date);
            // Grouping happens per call, so a day whose captures span two loaded pages appears
            // again as its own group in the later updateList.
            if (list == null) days.put(date, list = new ArrayList<>());
            list.add(record);
        }
        List<FaceDetailCatalogBean> catalog = new ArrayList<>();
        for (Map.Entry<String, List<FaceRecordAllBean>> entry : days.entrySet()) {
            catalog.add(new FaceDetailCatalogBean(entry.getValue(), entry.getKey()));
        }
        return catalog;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean handleMessage(Message msg) {
        // Anything other than a Result leaves data null.
        Object data = msg.obj instanceof Result ? ((Result<?>) msg.obj).getObj() : null;
        switch (msg.what) {
            case FaceDetailModel.MSG_GET_MORE_FACE_SUCCESS_HAVE_MORE:
            case FaceDetailModel.MSG_GET_MORE_FACE_SUCCESS:
                List<FaceRecordAllBean> all = (List<FaceRecordAllBean>) data;
                // The first answer fills the list, and later answers send only the records past
                // shown. For example, with shown at 20 and all holding 35, records 20 to 34 (15 of
                // them) go to updateList and shown becomes 35. The sublist is copied because
                // subList is only a view of all.
                if (shown < 0) mView.initList(byDay(all));
                else mView.updateList(byDay(new ArrayList<>(all.subList(shown, all.size()))));
                shown = all.size();
                // A page reported as having more asks for the next one at once, so loading chains
                // until the model reports a plain success.
                if (msg.what == FaceDetailModel.MSG_GET_MORE_FACE_SUCCESS_HAVE_MORE) getMoreFace();
                break;
            case FaceDetailModel.MSG_RENAME_SUCCESS:
                mView.updateName((String) data);
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        // Stops the model and the direct cloud calls before the base teardown.
        mModel.onDestroy();
        mBusiness.onDestroy();
        super.onDestroy();
    }
}
