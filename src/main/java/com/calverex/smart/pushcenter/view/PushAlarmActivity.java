/*
 * Shows a security-alarm screen for one device event and keeps the alarm sound playing while the
 * screen is in front. onCreate reads the intent extras, builds the list of label and value rows,
 * creates the presenter, registers for event-bus alarm events and starts the alarm media, in that
 * order. Each later alarm event raises a counter that shows a "more alarms" link to the message
 * center. The jump button hands the device id and link to PushAlarmPresent, which reports back
 * through the IPushAlarmView methods for loading, errors and closing. onPause stops the sound and
 * onDestroy unregisters from the bus and releases the presenter.
 */
package com.calverex.smart.pushcenter.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil;
import com.calverex.smart.pushcenter.R;
import com.calverex.smart.pushcenter.bean.PushAlarmGroupBean;
import com.calverex.smart.pushcenter.error.PushErrorCodeEnum;
import com.calverex.smart.pushcenter.error.PushExceptionStatHelper;
import com.calverex.smart.pushcenter.event.IAlarmsReceiveEvent;
import com.calverex.smart.pushcenter.presenter.PushAlarmPresent;
import com.calverex.smart.pushcenter.view.adapter.AlarmItemAdapter;
import com.calverex.smart.pushcenter.view.adapter.AlarmItemRecyclerView;
import com.calverex.smart.pushcenter.view.adapter.OnBottomCallback;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.uispecs.component.util.DrawableUtils;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.smart.utils.DensityUtil;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.component.media.MediaUtils;
import com.calverex.stencil.component.media.PlayMediaEnum;

import androidx.core.content.ContextCompat;

/**
 *  安防报警弹窗
 *
 */
public class PushAlarmActivity extends BaseActivity implements View.OnClickListener, IAlarmsReceiveEvent, IPushAlarmView {


    private static final String TAG = "Push-PushAlarmActivity";
    private Button btnJump;
    private String title;
    private String eventType;
    private String deviceName;
    private String link;
    private String deviceId;
    private String time;
    private String gName;
    /**
     * Counts PushAlarmGroupBean events received while this screen is alive; onNewIntent leaves it
     * unchanged.
     */
    private int moreAlarmsCount = 0;
    private TextView tvMoreAlarms;
    private TextView tvTitle;
    private ImageView imgClose;
    private PushAlarmPresent pushAlarmPresent;
    private AlarmItemRecyclerView recyclerItems;
    AlarmItemAdapter adapter;
    private LinearLayout llRecyclerMask;

    // item data
    String[] itemContent = new String[] { deviceName, eventType, gName, time };
    /**
     * Row labels built from application strings when the instance is created; parseIntentData
     * swaps in a new pair of arrays, and label and value arrays must match index for index.
     */
    private String[] alarmItemTitle = new String[] {
            MicroContext.getApplication().getString(R.string.push_alarm_device),
            MicroContext.getApplication().getString(R.string.push_alarm_event_type),
            MicroContext.getApplication().getString(R.string.push_alarm_family),
            MicroContext.getApplication().getString(R.string.push_alarm_time)
    };

    /**
     * Passed to the list view: the fade mask is removed once the list reaches its bottom and
     * brought back when it leaves, except under a dark B6 theme, where the mask always stays
     * hidden.
     */
    OnBottomCallback onScrollChangeListener = new OnBottomCallback() {
        @Override
        public void onBottom() {
            if (llRecyclerMask.getVisibility() == View.VISIBLE) {
                llRecyclerMask.setVisibility(View.GONE);
            }
        }

        @Override
        public void onOntBotton() {
            if (llRecyclerMask.getVisibility() == View.GONE) {
                if (ThingTheme.INSTANCE.isDarkColor(ThingTheme.INSTANCE.getB6())) {
                    llRecyclerMask.setVisibility(View.GONE);
                } else {
                    llRecyclerMask.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Needs deviceId and link from parseIntentData before the jump button can use it.
     */
    private void initPresenter(Context context, IPushAlarmView iPushAlarmView) {
        pushAlarmPresent = new PushAlarmPresent(context, iPushAlarmView);
    }

    /**
     * Must run after parseIntentData, because the adapter takes the two row arrays and the title
     * view reads title.
     */
    private void initViews() {
        btnJump = findViewById(R.id.btn_jump);
        btnJump.setOnClickListener(this);
        imgClose = findViewById(R.id.close);
        imgClose.setOnClickListener(this);
        llRecyclerMask = findViewById(R.id.ll_alarm_recycler_mask);
        if (ThingTheme.INSTANCE.isDarkColor(ThingTheme.INSTANCE.getB6())) {
            llRecyclerMask.setVisibility(View.GONE);
        } else {
            llRecyclerMask.setVisibility(View.VISIBLE);
        }

        recyclerItems = findViewById(R.id.id_recycler);
        recyclerItems.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AlarmItemAdapter(alarmItemTitle, itemContent);
        recyclerItems.setAdapter(adapter);
        recyclerItems.setonScrollCallback(onScrollChangeListener);
        tvMoreAlarms = findViewById(R.id.tv_more_alarms);
        tvMoreAlarms.setVisibility(View.GONE);
        tvMoreAlarms.setOnClickListener(this);
        // May return null, in which case the link keeps no trailing icon.
        Drawable rightIconDrawable = ContextCompat.getDrawable(this, R.drawable.push_alarm_more);
        if (rightIconDrawable != null) {
            // setCompoundDrawables draws nothing without bounds, so the icon is sized to 6 by 10
            // dp converted to pixels.
            rightIconDrawable.setBounds(0, 0, DensityUtil.dip2px(this, 6.0f), DensityUtil.dip2px(this, 10.0f));
            tvMoreAlarms.setCompoundDrawables(null, null, rightIconDrawable, null);
        }
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(title);

        ImageView pushAlarmIcon = findViewById(R.id.push_alarm_icon);
        Drawable drawable = getResources().getDrawable(R.drawable.push_alarm_icon);
        // The alarm icon is tinted with the theme's M2 N1 colour instead of keeping the colour of
        // its resource.
        pushAlarmIcon.setImageDrawable(DrawableUtils.tintDrawable(drawable, ThingTheme.INSTANCE.M2().getN1()));
    }

    @Override
    public String getPageName() {
        return "PushAlarmActivity";
    }

    @Override
    public boolean isDefaultScreenOrientation() {
        // Only on API 26 exactly does the activity drop to an unspecified orientation and return
        // false; every other level keeps the default orientation.
        if (Build.VERSION.SDK_INT == 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Reads every extra again each time it is called, so onNewIntent must replace the intent
     * first.
     */
    private void parseIntentData() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        deviceName = intent.getStringExtra("deviceName");
        eventType = intent.getStringExtra("eventType");
        gName = intent.getStringExtra("gName");
        link = intent.getStringExtra("link");
        time = intent.getStringExtra("time");
        deviceId = intent.getStringExtra("devId");

        // Without home manager support the family row is dropped: three rows (device, event type,
        // time) instead of four with the family name third.
        if (!FamilyConfigUtil.isSupportHomeManager()) {
            itemContent = new String[] { deviceName, eventType, time };
            alarmItemTitle = new String[] {
                    MicroContext.getApplication().getString(R.string.push_alarm_device),
                    MicroContext.getApplication().getString(R.string.push_alarm_event_type),
                    MicroContext.getApplication().getString(R.string.push_alarm_time)
            };
        }else {
            itemContent = new String[] { deviceName, eventType, gName, time };
            alarmItemTitle = new String[] {
                    MicroContext.getApplication().getString(R.string.push_alarm_device),
                    MicroContext.getApplication().getString(R.string.push_alarm_event_type),
                    MicroContext.getApplication().getString(R.string.push_alarm_family),
                    MicroContext.getApplication().getString(R.string.push_alarm_time)
            };
        }



    }
    @Override
    @SuppressLint("EventBusUsageDetector")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_dialog);
        // Order matters: extras first, then views that read them, then the presenter used by
        // clicks, then the bus registration that may deliver events to tvMoreAlarms.
        parseIntentData();
        initViews();
        initPresenter(this, this);
        ThingBaseSdk.getEventBus().register(this);
        playMedia();
    }

    private void playMedia() {
        try {
            // Plays with vibration on; a failure is logged and reported with error code 110008
            // instead of stopping the screen from opening.
            MediaUtils.playMedia(ThingBaseSdk.getApplication(),
                    true,
                    PlayMediaEnum.to(13));
        } catch (Exception e) {
            L.e(TAG,e.getMessage());
            PushExceptionStatHelper.statException(PushErrorCodeEnum.ERROR_CODE_110008.getErrorCode(), e.getMessage(), null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate so the bus no longer delivers events to a
        // destroyed activity.
        ThingBaseSdk.getEventBus().unregister(this);
        if (pushAlarmPresent != null) {
            pushAlarmPresent.onDestroy();
        }
    }


    @Override
    public void onClick(View view) {

        int i = view.getId();
        if (i == R.id.btn_jump) {
            // The presenter looks up the device's family and then calls showLoadingDialog,
            // showErrorDialog or finishActivity on this screen.
            pushAlarmPresent.getFamilyByDevice(deviceId, link);

        } else if (i == R.id.close) {
            finish();

        } else if (i == R.id.tv_more_alarms) {
            // Opens the message center through the app's router action, limited to this package;
            // FLAG_ACTIVITY_NEW_TASK is needed because the start goes through the application
            // context rather than this activity.
            Intent intent = new Intent("com.calverex.smart.action.router");
            intent.setPackage(MicroContext.getApplication().getPackageName());
            intent.putExtra("url", UrlRouter.getScheme() + "://messageCenter");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MicroContext.getApplication().startActivity(intent);
        }
    }

    @Override
    public void showLoadingDialog() {
        ProgressUtils.showLoadViewInPage(this);
    }

    @Override
    public void dismissLoaddingDialog() {
        ProgressUtils.hideLoadingViewInPage();
    }

    @Override
    public void showErrorDialog(String responseJSON) {
        FamilyDialogUtils.showConfirmAndCancelDialog(this, null, responseJSON);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void initSystemBarColor() {
        // System bar colours are set only below API 35 (VANILLA_ICE_CREAM).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            CommonUtil.initSystemBarColor(this, 0, true, true);
        }
    }

    @Override
    public void onEventMainThread(PushAlarmGroupBean event) {
        L.i(TAG, "onEventMainThread");
        // Example: after two events, the format string gets 2 and the link shows that text
        // followed by one space.
        moreAlarmsCount++;
        String more = getResources().getString(R.string.push_alarm_more);
        String moreAlarms = String.format(more, moreAlarmsCount) + " ";
        tvMoreAlarms.setVisibility(View.VISIBLE);
        tvMoreAlarms.setText(moreAlarms);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, parseIntentData would read the old extras again through getIntent().
        setIntent(intent);
        parseIntentData();
        if (adapter != null){
            // parseIntentData made new row arrays: the list shows them through a new adapter.
            adapter = new AlarmItemAdapter(alarmItemTitle, itemContent);
            recyclerItems.setAdapter(adapter);
        }
        tvTitle.setText(title);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The alarm sound stops whenever the screen leaves the foreground, not just when it
        // closes.
        MediaUtils.stopMedia(this);
    }
}
