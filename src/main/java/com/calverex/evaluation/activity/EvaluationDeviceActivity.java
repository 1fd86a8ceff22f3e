/*
 * Evaluating a device (opened by EvaluationManager with its "deviceId"): a score of one to five
 * stars, the labels the cloud offers and whether the user would recommend it; "Submit" sends the
 * evaluation and the page closes with RESULT_OK, or shows the cloud's refusal. Written from
 * EvaluationManager and IDeviceEvaluationManager.
 */
package com.calverex.evaluation.activity;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.device.DeviceBusinessDataManager;
import com.calverex.smart.device.evaluation.IDeviceEvaluationManager;
import com.calverex.smart.device.evaluation.bean.EvaluationLabelBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.evteria.smart.R;

import java.util.ArrayList;
import java.util.List;

public class EvaluationDeviceActivity extends AppCompatActivity {
    private final IDeviceEvaluationManager manager = DeviceBusinessDataManager.getInstance().getDeviceEvaluationManager();
    private LinearLayout labels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evaluation_activity_device);
        String devId = getIntent().getStringExtra("deviceId");
        labels = findViewById(R.id.evaluation_labels);
        manager.getEvaluationLabels(new Business.ResultListener<ArrayList<EvaluationLabelBean>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<EvaluationLabelBean> result, String apiName) {
                Toast.makeText(EvaluationDeviceActivity.this, response.getErrorMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<EvaluationLabelBean> result, String apiName) {
                for (EvaluationLabelBean label : result) {
                    CheckBox box = new CheckBox(EvaluationDeviceActivity.this);
                    box.setText(label.getName());
                    labels.addView(box);
                }
            }
        });
        findViewById(R.id.evaluation_submit).setOnClickListener(v -> submit(devId));
    }

    private void submit(String devId) {
        int score = (int) ((RatingBar) findViewById(R.id.evaluation_score)).getRating();
        List<String> chosen = new ArrayList<>();
        for (int i = 0; i < labels.getChildCount(); i++) {
            CheckBox box = (CheckBox) labels.getChildAt(i);
            if (box.isChecked()) chosen.add(box.getText().toString());
        }
        int recommend = ((CheckBox) findViewById(R.id.evaluation_recommend)).isChecked() ? 1 : 0;
        DeviceBean device = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        String productId = device == null || device.getProductId() == null ? "" : device.getProductId();
        manager.updateEvaluation(productId, devId, score, chosen, recommend, new Business.ResultListener<Object>() {
            @Override
            public void onFailure(BusinessResponse response, Object result, String apiName) {
                Toast.makeText(EvaluationDeviceActivity.this, response.getErrorMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(BusinessResponse response, Object result, String apiName) {
                Toast.makeText(EvaluationDeviceActivity.this, R.string.evaluation_thanks, Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        manager.onDestroy();
    }
}
