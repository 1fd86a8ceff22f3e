/*
 * Displays the state of the face-recognition service for the current device and offers a subscribe
 * or renew button. Views are bound first, and then the presenter is created with mDevId. Each
 * onResume asks the presenter for the state. The result comes back through updateServiceState,
 * which picks the texts and row visibility from the served status. The buy button hands control to
 * the presenter.
 */
package com.calverex.smart.ipc.recognition.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.recognition.bean.FaceServiceStatueBean;
import com.calverex.smart.ipc.recognition.presenter.FaceServiceStatuePresenter;
import com.calverex.smart.ipc.recognition.view.IFaceAddedServiceStatueView;
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon;

public class FaceRecognitionAddedServiceStatueActivity extends BaseCameraActivity implements IFaceAddedServiceStatueView {
    private RelativeLayout serviceNameRl;
    private TextView serviceNameTxt;
    private RelativeLayout serviceStatueRl;
    private TextView serviceStatueTxt;
    private RelativeLayout serviceValidRl;
    private TextView serviceValidTxt;
    private TextView serviceBuyBtn;
    private FaceServiceStatuePresenter serviceStatuePresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_face_added_service_statue);
        initToolbar();
        initView();
        initPresent();

    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(R.string.ipc_ai_fr_service_status);
        setDisplayHomeAsUpEnabled(ToolbarIcon.BACK.getResId(), null);
    }

    private void initView() {
        serviceNameRl = findViewById(R.id.service_name_rl);
        serviceNameTxt = findViewById(R.id.service_name);
        serviceStatueRl = findViewById(R.id.service_statue_rl);
        serviceStatueTxt = findViewById(R.id.service_statue);
        serviceValidRl = findViewById(R.id.service_valid_rl);
        serviceValidTxt = findViewById(R.id.service_valid);
        serviceBuyBtn = findViewById(R.id.service_buy);
        serviceBuyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                serviceStatuePresenter.gotoBuyAIService();
            }
        });
    }

    private void initPresent() {
        // mDevId comes from BaseCameraActivity, and this activity serves as both the context and
        // the view the presenter reports to.
        serviceStatuePresenter = new FaceServiceStatuePresenter(this, this, mDevId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching in onResume instead of onCreate reloads the state every time the page returns
        // to the foreground.
        if (serviceStatuePresenter != null) {
            serviceStatuePresenter.getServiceState();
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is released before super.onDestroy, and the check skips that step if it
        // was never created.
        if (serviceStatuePresenter != null) {
            serviceStatuePresenter.onDestroy();
        }
        super.onDestroy();
    }


    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void updateServiceState(FaceServiceStatueBean bean) {
        // A null bean is shown exactly like an inactive service: the name and validity rows are
        // hidden.
        if (bean != null) {
            String state = bean.getServedStatus();
            // Calling equals on the literals keeps a null status from throwing; any status other
            // than "running" or "expire" falls to the inactive branch.
            if ("running".equals(state)) {
                serviceBuyBtn.setText(R.string.ipc_ai_fr_renewal);
                serviceNameRl.setVisibility(View.VISIBLE);
                serviceNameTxt.setText(bean.getCommodityName());
                serviceValidRl.setVisibility(View.VISIBLE);
                // gmtServedEnd is treated as epoch milliseconds, both here for the date text and
                // below where it is compared with System.currentTimeMillis.
                serviceValidTxt.setText(CameraTimeUtil.parseDateToString(bean.getGmtServedEnd(), "yyyy-MM-dd"));
                // If the service ends 2 days from now, the difference is about 172,800,000 ms,
                // which is under 259,200,000 ms (three days), so it shows expiring. An end time
                // already past gives a negative difference and also shows expiring.
                if (bean.getGmtServedEnd() - System.currentTimeMillis() < 259200000L) {
                    serviceStatueTxt.setText(R.string.ipc_ai_fr_service_expiring);
                } else {
                    serviceStatueTxt.setText(R.string.ipc_ai_fr_service_activated);
                }
            } else if ("expire".equals(state)) {
                serviceStatueTxt.setText(R.string.ipc_ai_fr_service_expried);
                serviceBuyBtn.setText(R.string.ipc_ai_fr_renewal);
                serviceNameRl.setVisibility(View.VISIBLE);
                serviceNameTxt.setText(bean.getCommodityName());
                serviceValidRl.setVisibility(View.VISIBLE);
                serviceValidTxt.setText(CameraTimeUtil.parseDateToString(bean.getGmtServedEnd(), "yyyy-MM-dd"));
            } else {
                // GONE collapses the name and validity rows, so the layout closes up rather than
                // leaving blank space.
                serviceStatueTxt.setText(R.string.ipc_ai_fr_service_inactive);
                serviceBuyBtn.setText(R.string.ipc_ai_fr_subscribe_now);
                serviceNameRl.setVisibility(View.GONE);
                serviceValidRl.setVisibility(View.GONE);
            }
        } else {
            serviceStatueTxt.setText(R.string.ipc_ai_fr_service_inactive);
            serviceBuyBtn.setText(R.string.ipc_ai_fr_subscribe_now);
            serviceNameRl.setVisibility(View.GONE);
            serviceValidRl.setVisibility(View.GONE);
        }
    }
}
