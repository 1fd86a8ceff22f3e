/*
 * Shows a paged flow where each page offers one face item to accept or reject, with a progress
 * line and a position counter. The activity binds its views, creates a FaceAddPresenter and asks
 * it to build its list. Close, refuse and agree taps are routed to the presenter. The IFaceAddView
 * methods let the presenter drive the pager, the progress line, the counter text and toasts. An
 * agree tap sets result code 202 before the presenter handles it, so the caller receives that code
 * when the activity finishes.
 */
package com.calverex.smart.ipc.recognition.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.uiview.view.ProgressLine;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.recognition.presenter.FaceAddPresenter;
import com.calverex.smart.ipc.recognition.view.IFaceAddView;
import com.calverex.smart.ipc.recognition.widget.AddFaceItemViewPager;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.Locale;

public class FaceRecognitionAddFaceActivity extends BaseActivity implements IFaceAddView {
    private FaceAddPresenter faceAddPresenter;
    private ImageView ivClosePage;
    private ImageView ivRefuseAddPerson;
    private ImageView ivAgreeAddPerson;
    private AddFaceItemViewPager vpgAddFaceItem;
    private ProgressLine progressLine;
    private TextView tvShowCurrentLocation;

    /**
     * Builds an explicit intent with no extras, and the caller starts it; because agree taps set a
     * result code, the caller can start it for a result.
     */
    public static Intent gotoAddFaceActivity(Context context) {
        Intent intent = new Intent(context, FaceRecognitionAddFaceActivity.class);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_add_face);
        ivClosePage = findViewById(R.id.iv_camera_close_add_person_page);
        ivRefuseAddPerson = findViewById(R.id.iv_camera_refuse_add_person);
        ivAgreeAddPerson = findViewById(R.id.iv_camera_agree_add_person);
        vpgAddFaceItem = findViewById(R.id.vpg_add_item);
        progressLine = findViewById(R.id.pl_item_progress);
        tvShowCurrentLocation = findViewById(R.id.tv_tip_cur_location);
        // init must run after every findViewById above, because it attaches listeners to these
        // fields and the presenter callbacks use them.
        init();
    }

    @Override
    public String getPageName() {
        return "FaceRecognitionAddFaceAddActivity";
    }

    private void init() {
        // The presenter gets the base context for resources and this activity as its view for
        // callbacks.
        faceAddPresenter = new FaceAddPresenter(getBaseContext(), this);
        faceAddPresenter.initList();
        ivClosePage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                faceAddPresenter.closePage();
            }
        });
        ivRefuseAddPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                faceAddPresenter.agreeOrRefuseAdd(false);
            }
        });
        ivAgreeAddPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is set before the presenter acts, so it is already in place if the
                // page then finishes; once set, it stays set even if later items are refused.
                setResult(202);
                faceAddPresenter.agreeOrRefuseAdd(true);

            }
        });
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    public void setStringCount(int position, int sum) {
        // Locale.US keeps formatting fixed, and both numbers are passed as strings; for position 2
        // and sum 5 the tip receives "2" and "5".
        tvShowCurrentLocation.setText(String.format(Locale.US,
                getResources().getString(R.string.ipc_ai_fr_tag_tip1),
                String.valueOf(position), String.valueOf(sum)));
    }

    @Override
    public void initViewPager() {
        faceAddPresenter.initViewPager(vpgAddFaceItem,progressLine);
    }

    @Override
    public void closeActivity() {
        finishActivity();
    }

    @Override
    public void showError() {
        CameraToastUtil.shortToast(this,getString(R.string.voice_nonetwork));
    }

    @Override
    public void showErrorStr(String error) {
        CameraToastUtil.shortToast(this, error);
    }

    @Override
    public void onDestroy() {
        // The null check covers destruction before init created the presenter.
        if (faceAddPresenter !=null){
            faceAddPresenter.onDestroy();
        }

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The transition is overridden after super.onBackPressed, so it applies to this activity
        // as it finishes.
        overridePendingTransition(R.anim.camera_slide_bottom_in, R.anim.camera_slide_bottom_out);
    }

    @Override
    public void scrollToNext() {
        // With no adapter there is no count to compare against, so the call does nothing.
        if (vpgAddFaceItem.getAdapter() == null){
            return;
        }
        // With 3 items at index 1 this moves to index 2 with animation; at index 2, the last item,
        // the presenter closes the page instead.
        if (vpgAddFaceItem.getCurrentItem() < vpgAddFaceItem.getAdapter().getCount() - 1) {
            vpgAddFaceItem.setCurrentItem(vpgAddFaceItem.getCurrentItem() + 1, true);
        } else {
            faceAddPresenter.closePage();
        }
    }

    @Override
    public void setLineProgress(int sum) {
        progressLine.setTarget(sum);
    }
}
