/*
 * Lets the user choose which weekdays a do-not-disturb period repeats on and returns the choice as
 * a seven-character string of '1' and '0'. The incoming pattern from the "extra_choose_day_mode"
 * extra is turned into checkBoolean, and that array is given to the list adapter alongside
 * Sunday-first day names. Each item tap updates the array and rebuilds mItemOption from it.
 * Pressing back returns mItemOption under EXTRA_CHOOSE_DAY with RESULT_OK, and the adapter's
 * only-one callback shows a toast.
 */
package com.calverex.smart.message.base.activity.nodisturb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.message.R;
import com.calverex.smart.message.base.adapter.nodisturb.MultiCheckAdapter;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.base.activity.BaseActivity;

public class NoDisturbTimerOptionActivity extends BaseActivity {

    private static final String TAG = NoDisturbTimerOptionActivity.class.getSimpleName();
    MultiCheckAdapter adapter;
    private RecyclerView mLv_choose_clock_day;
    private TextView mTv_tip;
    private String mItemOption = "1111111";
    /**
     * The same array instance is returned by itemStringToBoolean, handed to the adapter, and
     * updated by the click listener.
     */
    boolean[] checkBoolean = new boolean[7];
    private Context context;

    /**
     * Index i here matches character i of the pattern, so "1000001" checks Sunday and Saturday.
     */
    private static final int[] sWeekDay = new int[]{com.calverex.smart.base.R.string.sunday, com.calverex.smart.base.R.string.monday,
            com.calverex.smart.base.R.string.tuesday, com.calverex.smart.base.R.string.wednesday
            , com.calverex.smart.base.R.string.thursday, com.calverex.smart.base.R.string.friday, com.calverex.smart.base.R.string.saturday};

    public static final String EXTRA_CHOOSE_DAY = "extra_choose_day";

    private String[] getWeekDays() {
        String[] weekdays = new String[sWeekDay.length];
        for (int i = 0; i < sWeekDay.length; i++) {
            weekdays[i] = getString(sWeekDay[i]);
        }
        return weekdays;
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public boolean needLogin() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_nodisturb_timer_option);
        context = this;
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(com.calverex.smart.base.R.string.repeat);
        initData();
        initViews();
    }

    private void initData() {
        // The caller's current pattern; it replaces the "1111111" default.
        mItemOption = getIntent().getStringExtra("extra_choose_day_mode");
        getWeekDays();
    }

    private void initViews() {
        mLv_choose_clock_day = (RecyclerView) findViewById(R.id.lv_choose_clock_day);
        mTv_tip = (TextView) findViewById(com.calverex.smart.uispecs.R.id.tv_tip);
        adapter = new MultiCheckAdapter(getWeekDays(), itemStringToBoolean(mItemOption), context);
        mLv_choose_clock_day.setAdapter(adapter);
        mLv_choose_clock_day.setLayoutManager(new LinearLayoutManager(context));
        adapter.setOnItemClickListener(onItemClickListener);
        adapter.setOnOnlyOneItemClickListener(oneCheckListener);
    }

    /**
     * Maps each character to a flag, so "0111110" gives false, then five trues, then false.
     */
    private boolean[] itemStringToBoolean(String itemOption) {
        for (int i = 0; i < itemOption.length(); i++) {
            if (itemOption.charAt(i) == '1') {
                checkBoolean[i] = true;
            } else {
                checkBoolean[i] = false;
            }
        }
        return checkBoolean;
    }

    /**
     * Only shows a toast; the pattern and the array stay unchanged.
     */
    MultiCheckAdapter.OnOnlyOneCheckListener oneCheckListener = new MultiCheckAdapter.OnOnlyOneCheckListener() {
        @Override
        public void onOnlyOneClick(int position, boolean selected) {
            ToastUtil.shortToast(context, R.string.scene_no_repeat_selected);
        }
    };

    MultiCheckAdapter.OnItemClickListener onItemClickListener = new MultiCheckAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View itemView, int position, boolean selected) {
            // The adapter position is used directly as the day index into the array.
            checkBoolean[position] = selected;
            booleanArrayToString(checkBoolean);
        }
    };

    /**
     * Rebuilds the whole string on every tap, so {true, false, false, false, false, false, true}
     * gives "1000001".
     */
    private String booleanArrayToString(boolean[] checkBoolean) {
        mItemOption = "";
        for (int i = 0; i < checkBoolean.length; i++) {
            if (checkBoolean[i]) {
                mItemOption += "1";
            } else {
                mItemOption += "0";
            }
        }
        return mItemOption;
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        // 设置标题
        setTitle(getString(R.string.thing_message_alarm_dnd_title));
        // 隐藏底部分割线
        hideTitleBarLine();
        getToolBar().setBackgroundColor(getResources().getColor(com.calverex.smart.theme.R.color.thing_theme_color_b1));
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, so the caller
        // receives the latest pattern.
        Intent intent = new Intent();
        intent.putExtra(EXTRA_CHOOSE_DAY, mItemOption);
        ((Activity) context).setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public void initSystemBarColor() {
        int statusBarColor = ContextCompat.getColor(this, com.calverex.smart.theme.R.color.thing_theme_color_b1);
        CommonUtil.initSystemBarColor(this, statusBarColor, true, !ThingTheme.INSTANCE.isDarkColor(statusBarColor));
    }
}
