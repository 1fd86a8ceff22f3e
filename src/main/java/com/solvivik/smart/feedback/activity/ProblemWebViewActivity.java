/*
 * Shows a FAQ answer in a WebView and, when the "problem_detial" extra is 1, a resolved/unresolved
 * panel backed by ProblemDetailModel. With type extra 1, a fixed page is loaded and every link tap
 * is handed to an external app instead. Otherwise the FAQ answer page for problemId loads first;
 * when the detail arrives through its LiveData, the answer replaces the page (a web address is
 * loaded, anything else is wrapped as HTML) and the panel is set from the solution type. Tapping
 * resolved or unresolved posts that choice, and the solution LiveData then updates the panel,
 * while the feedback link opens the add-feedback route.
 */
package com.solvivik.smart.feedback.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.common.Constants;
import com.solvivik.smart.feedback.R;
import com.solvivik.smart.feedback.bean.ProblemDetailBean;
import com.solvivik.smart.feedback.databinding.ActivityProblemWebviewBinding;
import com.solvivik.smart.feedback.viewmodel.ProblemDetailModel;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.PartClickUtil;

/**
 * Route: /feedback/ProblemWebViewActivity
 */
@Route(path = "/feedback/ProblemWebViewActivity")
public class ProblemWebViewActivity extends BaseActivity<ActivityProblemWebviewBinding, ProblemDetailModel> implements View.OnClickListener {


    /**
     * FAQ id from the "problemId" extra, default 0; used for the page address, the detail load,
     * the hit record and each solution post.
     */
    public long problemId;


    @Override
    public ActivityProblemWebviewBinding getBinding(LayoutInflater layoutInflater) {
        return ActivityProblemWebviewBinding.inflate(layoutInflater);
    }

    @Override
    public String getToolBarTitle() {
        return getIntent().getStringExtra("title");
    }


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void init() {
        // Runs before the resolved and unresolved labels below are read from resources.
        changeAppLanguage();
        int problemDetail = getIntent().getIntExtra("problem_detial", 0);
        int sourceType = getIntent().getIntExtra(Constant.typeKey, 0);
        problemId = getIntent().getLongExtra("problemId", 0L);
        // The answer page address is built from problemId; if the extra is missing, the id in it
        // is 0.
        String url = "https://h5us.example/#/faq-answer?id=" + problemId;
        // Only in this case does initListener run, so the detail and solution observers, click
        // listeners and the hit record are set up only when the extra is 1.
        if (problemDetail == 1) {
            binding.llProblemDetail.setVisibility(View.VISIBLE);
            mViewModel.loadProblemDetail(problemId);
            initListener();
        } else {
            binding.llProblemDetail.setVisibility(View.GONE);
        }
        binding.tvResolved.setText(getResources().getString(R.string.problem_resolved));
        binding.tvUnresolved.setText(getResources().getString(R.string.problem_unresolved));
        binding.webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        final WebSettings settings = binding.webview.getSettings();
        settings.setSupportZoom(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(false);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLoadsImagesAutomatically(true);
        settings.setSupportMultipleWindows(false);
        binding.webview.requestFocusFromTouch();
        settings.setAllowFileAccess(true);
        //设置可以运行JS脚本
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // LOAD_NO_CACHE makes each opening fetch the page again rather than reuse a cached copy.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Every navigation is intercepted and returns true, so the WebView never follows a link
        // here; openInWhatsApp launches the "url" extra instead.
        if (sourceType == 1) {
            //what's app 演示
            binding.webview.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    openInWhatsApp();
                    return true;
                }
            });
            binding.webview.loadUrl("https://blog.example/article/details/109317186");
        } else {
            // Each navigation is loaded into this same WebView, so links stay inside the screen;
            // the start and finish overrides only call super.
            binding.webview.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap icon) {
                    super.onPageStarted(view, url, icon);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
            // Type 0 means the address passed in is used as given rather than the "url" extra.
            loadContent(0, url);
        }
    }

    /**
     * The label is the feedback text, a space, then the select text. The colour span runs from the
     * end of the first string to the end, so it includes the space, and the underline starts one
     * character later. Example: first string of 8 characters and second of 5 give a 14-character
     * label, colour over 8 to 14 and underline over 9 to 14.
     */
    public final void initListener() {
        String string1 = getResources().getString(R.string.problem_feedback);
        String str = string1 + " " + getResources().getString(R.string.problem_feedback_select);
        Spannable spannable = PartClickUtil.setColorSpan(this, str, R.color.feedback_underline_text_color, string1.length(), str.length(), 18);
        spannable.setSpan(new UnderlineSpan(), string1.length() + 1, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvFeedback.setText(spannable);
        binding.rlResolved.setOnClickListener(this);
        binding.rlUnresolved.setOnClickListener(this);
        binding.tvFeedback.setOnClickListener(this);
        mViewModel.getProblemDetail().observe(this, problemDetailBean -> onDetailLoaded(problemDetailBean));
        mViewModel.recordQuestionHit(problemId);
        //是否已经解决
        mViewModel.getSolutionResult().observe(this, s -> onStatusChanged(s));
    }



    /**
     * Opens the "url" extra with ACTION_VIEW, limited to one package; any failure, such as
     * ActivityNotFoundException when that package is not installed, is caught and only printed.
     */
    public void openInWhatsApp() {
        try {
            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            sendIntent.setData(Uri.parse(getIntent().getStringExtra("url")));
            sendIntent.setPackage("com.whatsapp");
            startActivity(sendIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 加载页面
     *
     * @param type 1为webview  2为富文本
     */
    public final void loadContent(int type, String content) {
        // Type 1 discards content and uses the "url" extra. Content starting with http: or https:
        // is loaded as a page; anything else, null included, is treated as an HTML fragment shown
        // on a transparent background with 18 dp side margins.
        if (type == 1) {
            content = getIntent().getStringExtra("url");
        }
        if (content != null && (content.startsWith("http:") || content.startsWith("https:"))) {
            binding.webview.loadUrl(content);
        } else {
            binding.webview.setBackgroundColor(Color.TRANSPARENT);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = DpUtils.dp2px(18);
            layoutParams.rightMargin = DpUtils.dp2px(18);
            layoutParams.weight = 1;
            binding.webview.setLayoutParams(layoutParams);
            // When Constants.versionCode is 5, 9 or 11, the fragment goes inside the wrap div that
            // forces white text.
            if (Constants.versionCode == 5 || Constants.versionCode == 9
                    || Constants.versionCode == 11) {
                content = buildWrappedHtml(content);
            } else {
                content = buildHtml(content);
            }
            // Passing a null base URL loads the HTML with no origin for relative links.
            binding.webview.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        }
    }

    /**
     * The wrap class forces white text over the page's own colours, and images are capped at the
     * viewport width; null or empty content yields an empty div.
     */
    public final String buildWrappedHtml(String content) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("<html>");
        stringBuilder.append("<head>");
        stringBuilder.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style> .wrap{ color : #FFFFFF !important;}  img{max-width: 100%; width:auto; height:auto;" + "border:" + "'5px solid red;'}</style>");
        stringBuilder.append("</head>");
        stringBuilder.append("<body >");
        stringBuilder.append("<div class='wrap'>").append(TextUtils.isEmpty(content) ? "" : content).append("</div>");
        stringBuilder.append("</body>");
        stringBuilder.append("</html>");
        return stringBuilder.toString();
    }

    /**
     * Same viewport and image width rules as buildWrappedHtml, with no text colour override;
     * content is inserted as it is.
     */
    public final String buildHtml(String content) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("<html>");
        stringBuilder.append("<head>");
        stringBuilder.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style>");
        stringBuilder.append("</head>");
        stringBuilder.append("<body>");
        stringBuilder.append(content);
        stringBuilder.append("</body>");
        stringBuilder.append("</html>");
        return stringBuilder.toString();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A tap posts a choice only while the matching text view is not selected; resolved posts 1
        // and unresolved posts 0.
        if (id == R.id.rl_resolved) {
            if (!binding.tvResolved.isSelected()) {
                submitResolved(1);
            }
        } else if (id == R.id.rl_unresolved) {
            if (!binding.tvUnresolved.isSelected()) {
                submitResolved(0);
            }
        } else if (id == R.id.tv_feedback) {
            ARouter.getInstance().build("/feedback/AddFeedBack").withString("title", getResources().getString(R.string.help_and_feedback)).navigation();
        }

    }


    private void onDetailLoaded(ProblemDetailBean problemDetailBean) {
        // A null bean or a null solution type leaves the page and panel unchanged.
        if (problemDetailBean == null || problemDetailBean.getSolutionType() == null) {
            return;
        }

        // Type 2 sends the answer through the address check in loadContent, so an answer that is a
        // web address replaces the page directly.
        loadContent(2, problemDetailBean.getAnswer());
        applySolutionType(problemDetailBean);
    }


    public final void applySolutionType(ProblemDetailBean problemDetailBean) {
        if (problemDetailBean == null) {
            return;
        }
        LgUtil.logDebug("initSolvedData===>" + problemDetailBean.getSolutionType());
        // Only the string "1" counts as resolved; any other value, including "0", shows the
        // unresolved state.
        if ("1".equals(problemDetailBean.getSolutionType())) {
            updateResolvedState(1);
        } else {
            updateResolvedState(0);
        }

    }


    public final void submitResolved(int status) {
        // The status goes to the server as the string "1" or "0"; the panel changes only once
        // getSolutionResult emits.
        mViewModel.submitFaqSolution(problemId, String.valueOf(status));
    }

    private void onStatusChanged(String s) {
        // An empty emission is ignored; the state shown comes from getSelectedSolution, not from
        // the emitted string.
        if (TextUtils.isEmpty(s)) {
            return;
        }
        int solvedResult = Integer.parseInt(mViewModel.getSelectedSolution());
        updateResolvedState(solvedResult);

    }

    public final void updateResolvedState(int solvedResult) {
        // Chooses the text and icon pair of the given option and always passes true, so both rows
        // are disabled after any state is applied.
        setResolvedViews(binding.rlResolved, binding.rlUnresolved, solvedResult == 1 ? binding.tvResolved : binding.tvUnresolved, solvedResult == 1 ? binding.ivResolve : binding.ivUnResolve, true);
    }


    /**
     * With isResolved true, both rows are disabled and the colour is main_theme_color. Only the
     * views passed in are recoloured, so the other option keeps its colours. When
     * Constants.versionCode is 11, the text gets a fixed colour while the icon is still tinted
     * with the computed one.
     */
    public final void setResolvedViews(LinearLayout layoutResolved, LinearLayout layoutUnResolved, TextView resolvedText, ImageView resolvedImage, boolean isResolved) {
        layoutResolved.setEnabled(!isResolved);
        layoutUnResolved.setEnabled(!isResolved);
        int color = getResources().getColor(isResolved ? R.color.main_theme_color : R.color.c_999999);
        if (Constants.versionCode == 11) {
            resolvedText.setTextColor(getResources().getColor(R.color.c_ED6D1E));
        } else {
            resolvedText.setTextColor(color);
        }
        LgUtil.logDebug("isResolved>>>>" + isResolved);
        resolvedImage.setColorFilter(color);
    }

}
