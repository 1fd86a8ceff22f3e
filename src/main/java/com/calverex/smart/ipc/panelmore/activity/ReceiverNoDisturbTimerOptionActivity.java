/*
 * Lets the user pick the weekdays a no-disturb timer repeats on and returns the choice to the
 * caller. The choice travels as a string of '1' and '0' under EXTRA_CHOOSE_DAY, with character i
 * matching day i of sWeekDay, Sunday first. initData reads the incoming string, and initViews
 * turns it into checkBoolean for the multi-check adapter. Each check change rebuilds the string,
 * and onBackPressed returns it with RESULT_OK.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.adapter.CameraReceiverNoDisturbMultiCheckAdapter;

public class ReceiverNoDisturbTimerOptionActivity extends BaseCameraActivity {

    private static final String TAG = "ReceiverNoDisturbTimerOptionActivity";
    public static final String EXTRA_CHOOSE_DAY = "extra_choose_day";
    CameraReceiverNoDisturbMultiCheckAdapter adapter;
    private Context context;
    /**
     * Starts as every day selected, but initData replaces it with the extra, which may be null.
     */
    private String mItemOption = "1111111";

    /**
     * itemStringToBoolean fills and returns this same array instance, and onItemCheckChanged
     * writes into it by position.
     */
    boolean checkBoolean[] = new boolean[7];


    CameraReceiverNoDisturbMultiCheckAdapter.OnOnlyOneCheckListener oneCheckListener
            = new CameraReceiverNoDisturbMultiCheckAdapter.OnOnlyOneCheckListener() {
        @Override
        public void onOnlyOneClick(int position, boolean check) {
            CameraToastUtil.shortToast(context, R.string.scene_no_repeat_selected);
        }
    };

    CameraReceiverNoDisturbMultiCheckAdapter.OnItemClickListener onItemClickListener = this::onItemCheckChanged;


    /**
     * Rebuilds the whole string from the array. For example,
     * {true,false,true,false,false,false,true} becomes "1010001", which means Sunday, Tuesday and
     * Saturday.
     */
    private void booleanArrayToString(boolean[] checkBoolean) {
        mItemOption = "";
        for (int i = 0; i < checkBoolean.length; i++) {
            if(checkBoolean[i]){
                mItemOption += "1";
            } else {
                mItemOption += "0";
            }
        }
    }

    /**
     * Any character other than '1' counts as unchecked. For example, "0111110" checks Monday
     * through Friday.
     */
    private boolean[] itemStringToBoolean(String itemOption) {
        for (int i = 0; i < itemOption.length(); i++) {
            if(itemOption.charAt(i) == '1'){
                checkBoolean[i] = true;
            } else {
                checkBoolean[i] = false;
            }
        }
        return checkBoolean;
    }

    private static final int[] sWeekDay = {
            R.string.sunday,
            R.string.monday,
            R.string.tuesday,
            R.string.wednesday,
            R.string.thursday,
            R.string.friday,
            R.string.saturday};

    /**
     * Resolves the day names in sWeekDay order, so list position i matches character i of the
     * option string.
     */
    private String[] getWeekDays() {
        String[] days = new String[sWeekDay.length];
        for (int i = 0; i < sWeekDay.length; ++i) {
            days[i] = getString(sWeekDay[i]);
        }
        return days;
    }

    @Override
    public String getPageName() {
       return TAG;
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
       setDisplayHomeAsUpEnabled(null);
        setTitle(R.string.repeat);
    }

    @Override
    public void onBackPressed() {
        // The current string is returned on every back press, whether or not anything changed.
        Intent intent = new Intent();
        intent.putExtra(EXTRA_CHOOSE_DAY, mItemOption);
        ((Activity)context).setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_receiver_nodisturb_timer_option);
        // context must be set before initViews, which passes it to the adapter and layout manager
        // and uses it in the toast listener.
        context = this;
        initToolbar();
        initData();
        initViews();
    }

    private void initData() {
        Intent intent = getIntent();
        mItemOption = intent.getStringExtra(EXTRA_CHOOSE_DAY);
        getWeekDays();
    }

    private void initViews() {
        RecyclerView lvChooseDay = (RecyclerView) findViewById(R.id.lv_choose_clock_day);
        adapter = new CameraReceiverNoDisturbMultiCheckAdapter(getWeekDays(), itemStringToBoolean(mItemOption), context);
        lvChooseDay.setAdapter(adapter);
        lvChooseDay.setLayoutManager(new LinearLayoutManager(context));
        adapter.setOnItemClickListener(onItemClickListener);
        adapter.setOnOnlyOneItemClickListener(oneCheckListener);
    }

    /**
     * pos indexes checkBoolean directly, so adapter positions must be 0 to 6 in sWeekDay order.
     */
    private void onItemCheckChanged(View child, int pos , boolean isCheck){
        checkBoolean[pos] = isCheck;
        booleanArrayToString(checkBoolean);
    }

}
