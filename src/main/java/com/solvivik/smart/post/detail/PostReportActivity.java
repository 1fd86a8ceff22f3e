/*
 * Lets the user report a post. Seven rows act as a single-choice list: six carry preset reasons,
 * and the seventh reveals a free-text box. Submit sends the post id from the launching intent and
 * the chosen reason through the view model. reportReason holds the current choice between clicks,
 * and the typed text is read only at submit time.
 */
package com.solvivik.smart.post.detail;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.post.R;
import com.solvivik.smart.post.databinding.ActivityPostReportBinding;
import com.solvivik.smart.post.detail.viewmodel.PostReportViewModel;
import com.solvivik.smart.utils.StatusBarUtil;

public class PostReportActivity extends BaseActivity<ActivityPostReportBinding, PostReportViewModel> implements View.OnClickListener {
    /**
     * Reason sent on submit: the preset string of the last chosen row, or the typed text when row
     * seven is selected.
     */
    private String reportReason;

    @Override
    public String getToolBarTitle() {
        return getString(R.string.kd_post_report);
    }

    @Override
    public void init() {
        StatusBarUtil.setToolbarStatusBarColor(this, R.color.post_main_bg);
        int colorNormal = getResources().getColor(R.color.post_main_bg);
        setToolBarBackground(colorNormal);
        binding.llView1.setOnClickListener(this);
        binding.llView2.setOnClickListener(this);
        binding.llView3.setOnClickListener(this);
        binding.llView4.setOnClickListener(this);
        binding.llView5.setOnClickListener(this);
        binding.llView6.setOnClickListener(this);
        binding.llView7.setOnClickListener(this);
        binding.submit.setOnClickListener(this);
        binding.etConent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the typed length out of 140, e.g. 5 characters give "5/140".
                // Past 140 it shows just "140".
                binding.textNumber.setText(s.length() > 140 ? "140" : (s.length() + "/140"));
                // While typing, submit stays enabled only while the box holds text.
                binding.submit.setEnabled(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.submit) {
            // A visible marker on row seven means the custom reason applies, so the typed text
            // replaces any earlier preset.
            if(binding.ivSelect7.getVisibility() == View.VISIBLE) {
                reportReason = binding.etConent.getText().toString();
            }
            // The post id comes from the "postId" extra of the intent that opened this screen.
            mViewModel.addTopicReport(this, getIntent().getStringExtra("postId"), reportReason);
        } else {
            // Every row click first clears all markers and hides the text box, so at most one row
            // is marked afterwards.
            binding.ivSelect1.setVisibility(View.GONE);
            binding.ivSelect2.setVisibility(View.GONE);
            binding.ivSelect3.setVisibility(View.GONE);
            binding.ivSelect4.setVisibility(View.GONE);
            binding.ivSelect5.setVisibility(View.GONE);
            binding.ivSelect6.setVisibility(View.GONE);
            binding.ivSelect7.setVisibility(View.GONE);
            binding.viewEtContent.setVisibility(View.INVISIBLE);
            if(v.getId() == R.id.llView1) {
                binding.ivSelect1.setVisibility(View.VISIBLE);
                binding.submit.setEnabled(true);
                reportReason = getString(R.string.kd_post_report_item_tips_1);
            } else if (v.getId() == R.id.llView2) {
                binding.ivSelect2.setVisibility(View.VISIBLE);
                binding.submit.setEnabled(true);
                reportReason = getString(R.string.kd_post_report_item_tips_2);
            } else if (v.getId() == R.id.llView3) {
                binding.ivSelect3.setVisibility(View.VISIBLE);
                binding.submit.setEnabled(true);
                reportReason = getString(R.string.kd_post_report_item_tips_3);
            } else if (v.getId() == R.id.llView4) {
                binding.ivSelect4.setVisibility(View.VISIBLE);
                binding.submit.setEnabled(true);
                reportReason = getString(R.string.kd_post_report_item_tips_4);
            } else if (v.getId() == R.id.llView5) {
                binding.ivSelect5.setVisibility(View.VISIBLE);
                binding.submit.setEnabled(true);
                reportReason = getString(R.string.kd_post_report_item_tips_5);
            } else if (v.getId() == R.id.llView6) {
                binding.ivSelect6.setVisibility(View.VISIBLE);
                binding.submit.setEnabled(true);
                reportReason = getString(R.string.kd_post_report_item_tips_6);
            } else if (v.getId() == R.id.llView7) {
                binding.ivSelect7.setVisibility(View.VISIBLE);
                binding.viewEtContent.setVisibility(View.VISIBLE);
                // Choosing the custom row enables submit only if text was already typed; later
                // edits update it through the text watcher. reportReason is not changed here,
                // since submit reads the text.
                binding.submit.setEnabled(binding.etConent.getText().length() > 0);
            }
        }
    }

    @Override
    public ActivityPostReportBinding getBinding(LayoutInflater inflate) {
        return ActivityPostReportBinding.inflate(inflate);
    }
}
