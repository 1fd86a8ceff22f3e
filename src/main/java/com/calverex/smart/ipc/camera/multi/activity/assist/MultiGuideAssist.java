/*
 * Shows a two-page first-run guide over the multi-camera screen and, in shared preferences under
 * is_multi_guide_new, remembers when the user asks not to see it again. On construction the views
 * are looked up, and the saved flag decides whether the pager, indicator dots and main button are
 * set up and the guide shown. Paging by swipe or by the main button both go through onPageSelected
 * into updateGuidePage. That method keeps currentGuidePage, the dot colors, and the button text,
 * color and background in step. The button advances pages and, on the last page, hides the guide.
 */
package com.calverex.smart.ipc.camera.multi.activity.assist;

import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.ipc.camera.multi.activity.CameraMultiActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.theme.ThingTheme;

public class MultiGuideAssist {
    private CameraMultiActivity mMultiActivity;
    /**
     * Index of the visible page. It is reset by initGuidePager and otherwise written only by
     * updateGuidePage; onMainButtonClick reads it to choose between advancing and closing.
     */
    private int currentGuidePage = 0;
    /**
     * Set when the guide is shown and cleared when it is closed; exposed through isShowGuide.
     */
    private boolean isShowGuide;

    private static final int GUIDE_PAGE_OPERATION = 0;
    private static final int GUIDE_PAGE_ORDER = 1;
    private static final int GUIDE_PAGE_COUNT = 2;

    private static final int INDICATOR_DOT_SIZE_DP = 8;
    private static final int INDICATOR_DOT_MARGIN_DP = 4;

    private View llGuide;

    private ViewPager guideViewPager;

    private LinearLayout guideIndicator;
    private TextView mGuildActivatorClose;
    private CheckBox cbGuildChShow;

    public MultiGuideAssist(CameraMultiActivity multiActivity) {
        mMultiActivity = multiActivity;
        findView();
        initGuide();
    }

    public class GuidePagerAdapter extends PagerAdapter {

        private GuidePagerAdapter() {
        }

        @Override
        public int getCount() {
            return GUIDE_PAGE_COUNT;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Position 1 inflates the order page; every other position, in practice 0, inflates
            // the operation page.
            int layoutRes = (position == GUIDE_PAGE_ORDER) ?
                    R.layout.camera_multi_guide_page_order :
                    R.layout.camera_multi_guide_page_operation;
            View view = LayoutInflater.from(mMultiActivity).inflate(layoutRes, container, false);
            // The inflated view is added to the pager and returned as its own key. That is why
            // isViewFromObject compares by identity and destroyItem casts the key back to a View.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    private void findView() {
        llGuide = mMultiActivity.findViewById(R.id.guide_ll);
        cbGuildChShow = llGuide.findViewById(R.id.guide_ch_show);
        guideViewPager = llGuide.findViewById(R.id.vp_guide_view_pager);
        guideIndicator = llGuide.findViewById(R.id.ll_guide_indicator);
        mGuildActivatorClose = llGuide.findViewById(R.id.guide_tv_activator_close);
    }

    private void initGuide() {
        // When the flag is already stored, the pager and the button listener are never set up, so
        // the guide stays hidden with no handlers attached.
        boolean guided = SharedPreferencesUtil.get("is_multi_guide_new");
        if (!guided) {
            initGuidePager();
            mGuildActivatorClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMainButtonClick();
                }
            });
            llGuide.setVisibility(View.VISIBLE);
            isShowGuide = true;
        } else {
            llGuide.setVisibility(View.GONE);
            isShowGuide = false;
        }
    }

    private void initGuidePager() {
        currentGuidePage = 0;
        GuidePagerAdapter adapter = new GuidePagerAdapter();
        guideViewPager.setAdapter(adapter);

        // Clearing first keeps a repeated call from stacking page listeners that would each run
        // updateGuidePage.
        guideViewPager.clearOnPageChangeListeners();
        guideViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateGuidePage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The dots must exist before updateGuidePage(0), because updateIndicators only recolors
        // children already in the indicator layout.
        initIndicators();
        updateGuidePage(0);
    }

    private void initIndicators() {
        guideIndicator.removeAllViews();
        int dotSize = dp2px(INDICATOR_DOT_SIZE_DP);
        int margin = dp2px(INDICATOR_DOT_MARGIN_DP);

        // Creates one dot per page, each dotSize square with the margin on both sides. The dots
        // get their oval backgrounds only in updateIndicators.
        for (int i = 0; i < GUIDE_PAGE_COUNT; i++) {
            View indicator = new View(mMultiActivity);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dotSize, dotSize);
            lp.leftMargin = margin;
            lp.rightMargin = margin;
            guideIndicator.addView(indicator, lp);
        }
    }

    private void onMainButtonClick() {
        // On page 0 this scrolls to page 1, and the page listener then updates currentGuidePage.
        // On page 1, the last since the count is 2, the guide is hidden. The preference is written
        // only when the checkbox is ticked, so closing with it unticked shows the guide again next
        // time.
        if (currentGuidePage < GUIDE_PAGE_COUNT - 1) {
            guideViewPager.setCurrentItem(currentGuidePage + 1, true);
        } else {
            llGuide.setVisibility(View.GONE);
            isShowGuide = false;

            if (cbGuildChShow.isChecked()) {
                SharedPreferencesUtil.set("is_multi_guide_new", true);
            }
        }
    }

    private void updateGuidePage(int position) {
        currentGuidePage = position;
        updateIndicators(position);

        // With two pages only position 1 is last. It gets the close text, the theme M2 color and
        // the close background, while position 0 gets the next-step text in white.
        boolean isLastPage = (position == GUIDE_PAGE_COUNT - 1);
        mGuildActivatorClose.setText(isLastPage ?
                R.string.thing_activator_feedback_close :
                R.string.thing_multi_preview_guide_next_step);

        int textColor = isLastPage ?
                ThingTheme.INSTANCE.getM2() :
                ContextCompat.getColor(mMultiActivity, R.color.white);
        mGuildActivatorClose.setTextColor(textColor);
        int bgRes = isLastPage ?
                R.drawable.camera_multi_guide_btn_close :
                R.drawable.camera_multi_guide_btn_next;
        mGuildActivatorClose.setBackgroundResource(bgRes);
    }

    private void updateIndicators(int position) {
        for (int i = 0; i < guideIndicator.getChildCount(); i++) {
            View dot = guideIndicator.getChildAt(i);
            boolean isActive = (i == position);
            // A new drawable is built for each dot on every page change; the active dot is white
            // and the rest use the inactive guide color.
            GradientDrawable drawable = createIndicatorDrawable(isActive);
            dot.setBackground(drawable);
        }
    }

    private GradientDrawable createIndicatorDrawable(boolean isActive) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(isActive ?
                ContextCompat.getColor(mMultiActivity, R.color.white) :
                ContextCompat.getColor(mMultiActivity, R.color.camera_multi_guide_indicator_inactive));
        return drawable;
    }

    private int dp2px(int dp) {
        final float scale = mMultiActivity.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel by adding 0.5 before truncating. For example, 8 dp at
        // density 2.75 gives 22.5, cast to 22, and 4 dp gives 11.5, cast to 11.
        return (int) (dp * scale + 0.5f);
    }


    public boolean isShowGuide() {
        return isShowGuide;
    }
}
