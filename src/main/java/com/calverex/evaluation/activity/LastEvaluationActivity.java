/*
 * The user's last evaluation of a device (opened by EvaluationManager with its "deviceId" and
 * "lastEvaluation"): its score, labels and recommendation; "Evaluate again" opens the evaluation
 * page and closes this one. Written from EvaluationManager.
 */
package com.calverex.evaluation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calverex.smart.device.evaluation.bean.UserEvaluationBean;
import com.evteria.smart.R;

public class LastEvaluationActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evaluation_activity_last);
        UserEvaluationBean last = (UserEvaluationBean) getIntent().getSerializableExtra("lastEvaluation");
        ((TextView) findViewById(R.id.evaluation_last_score)).setText(getString(R.string.evaluation_score_of_five, last.getScore()));
        ((TextView) findViewById(R.id.evaluation_last_labels)).setText(
                last.getLabels() == null ? "" : TextUtils.join(", ", last.getLabels()));
        ((TextView) findViewById(R.id.evaluation_last_recommend)).setText(
                last.getRecommend() == 1 ? R.string.evaluation_recommended : R.string.evaluation_not_recommended);
        findViewById(R.id.evaluation_again).setOnClickListener(v -> {
            startActivity(new Intent(this, EvaluationDeviceActivity.class).putExtra("deviceId", getIntent().getStringExtra("deviceId")));
            finish();
        });
    }
}
