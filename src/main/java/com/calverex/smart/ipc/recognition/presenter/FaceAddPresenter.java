/*
 * The presenter of the page of new faces: the faces the home's cameras caught and no one has settled yet, asked
 * of the cloud and shown one a page (the capture, the face, when and which camera), with the count and a
 * progress line; a face agreed becomes a known face, one refused is dropped, and the next one shows (the page
 * closes after the last). With no new face the page closes.
 */
package com.calverex.smart.ipc.recognition.presenter;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.base.utils.FamilyManagerUtils;
import com.calverex.smart.camera.uiview.view.ProgressLine;
import com.calverex.smart.ipc.recognition.adapter.FaceViewPagerAdapter;
import com.calverex.smart.ipc.recognition.adapter.item.FaceViewPagerItem;
import com.calverex.smart.ipc.recognition.business.AIBusiness;
import com.calverex.smart.ipc.recognition.view.IFaceAddView;
import com.calverex.smart.ipc.recognition.widget.AddFaceItemViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the unconfirmed faces in mFaces in the order the cloud listed them, and builds the pager
 * from that same list. A pager position is therefore also an index into mFaces, which
 * agreeOrRefuseAdd relies on to find the face on screen.
 */
public class FaceAddPresenter extends BasePresenter {
    private final Context mContext;
    private final IFaceAddView mView;
    private final AIBusiness mBusiness = new AIBusiness();
    /**
     * Filled only by initList's success and never shrunk: a face agreed or refused keeps its slot,
     * and the pager just moves on.
     */
    private final List<JSONObject> mFaces = new ArrayList<>();
    /**
     * Both stay null until the page calls initViewPager, which is why agreeOrRefuseAdd returns
     * early before then.
     */
    private AddFaceItemViewPager mPager;
    private ProgressLine mLine;

    public FaceAddPresenter(Context context, IFaceAddView view) {
        super(context);
        mContext = context;
        mView = view;
    }

    public void initList() {
        // The page is asked to build its pager only after mFaces is filled. initViewPager reads
        // mFaces, so it must not run before this answer.
        mBusiness.getUnConfirmFace(FamilyManagerUtils.getCurrentHomeId(), new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject bizResult, String apiName) {
                mView.showError();
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject bizResult, String apiName) {
                JSONArray faces = bizResult == null ? null : bizResult.getJSONArray("datas");
                // A null answer, a missing "datas" array or an empty one all close the page
                // without storing anything.
                if (faces == null || faces.isEmpty()) {
                    mView.closeActivity();
                    return;
                }
                for (int i = 0; i < faces.size(); i++) mFaces.add(faces.getJSONObject(i));
                // Passes the total, for example 4 faces; show then sets the line to 1 through 4 as
                // pages are selected.
                mView.setLineProgress(mFaces.size());
                mView.initViewPager();
            }
        });
    }

    public void initViewPager(AddFaceItemViewPager pager, ProgressLine line) {
        mPager = pager;
        mLine = line;
        List<FaceViewPagerItem> items = new ArrayList<>();
        for (JSONObject face : mFaces) {
            // getLongValue yields 0 when createTime is absent, so the item gets "0" rather than
            // null.
            items.add(new FaceViewPagerItem(face.getString("path"), face.getString("facePath"), face.getJSONObject("encryption"),
                    String.valueOf(face.getLongValue("createTime")), face.getString("devName")));
        }
        pager.setAdapter(new FaceViewPagerAdapter(mContext, items));
        // Keeps the counter and the line in step whether the user swipes or scrollToNext moves the
        // pager.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                show(position);
            }
        });
        // The initial page does not fire onPageSelected, so the first face's count and progress
        // are set here.
        show(0);
    }

    private void show(int position) {
        // Positions are zero-based, so the second of 4 faces shows as 2 of 4.
        mView.setStringCount(position + 1, mFaces.size());
        mLine.setProgress(position + 1);
    }

    public void agreeOrRefuseAdd(boolean agree) {
        if (mPager == null) return;
        // The current item indexes mFaces directly, because the adapter items were built from
        // mFaces in the same order.
        String faceId = mFaces.get(mPager.getCurrentItem()).getString("id");
        mBusiness.confirmFace(FamilyManagerUtils.getCurrentHomeId(), faceId, agree, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                // A failure with no response passes an empty message.
                mView.showErrorStr(bizResponse == null ? "" : bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                // Moves on after any success, for an agree or a refuse alike; bizResult itself is
                // not checked.
                mView.scrollToNext();
            }
        });
    }

    public void closePage() {
        mView.closeActivity();
    }

    @Override
    public void onDestroy() {
        mBusiness.onDestroy();
        super.onDestroy();
    }
}
