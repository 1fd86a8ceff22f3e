/*
 * Debug menu dialog with toggles for the vConsole, the performance window and the experience tool,
 * plus a cancel row. Labels show the state read when the dialog is built. Clicks act on that state
 * and close the dialog, except when overlay permission is missing. In that case the overlay
 * settings screen opens and the dialog stays up.
 */
package com.zenlanex.smart.gzlminiapp.core.more;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager;
import com.zenlanex.smart.gzlminiapp.core.experience.GZLExperienceManager;
import com.zenlanex.smart.gzlminiapp.core.experience.IGZLExperienceCollect;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppPerformanceDataUtil;
import com.zenlanex.smart.gzlminiapp.performance.PerformanceWindowManager;
import com.zenlanex.smart.gzlminiapp.performance.utils.PerformanceDataUtil;

import java.util.HashMap;

/**
 * Debug功能弹窗
 */
public class GZLDebugFunctionDialog extends GZLBaseDialog implements View.OnClickListener {
    /**
     * Read once in initView; a click requests the opposite of this value.
     */
    private boolean vConsoleDebugOn;
    private TextView tvVconsole, tvPerformanceTool, tvCancel, tvExperience;

    /**
     * Kept as an Activity because startActivityForResult and the performance window need one.
     */
    private Activity context;

    public GZLDebugFunctionDialog(Activity context, MiniApp miniApp) {
        super(context, miniApp);
        this.context = context;
        initView(context);
    }

    /**
     * 前往授权
     */
    private void checkOverlay() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + getContext().getPackageName()));
        // The result reaches the activity with request code 1000.
        context.startActivityForResult(intent, 1000, null);
    }

    private void initView(final Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_miniapp_debug_function, null);
        // Goes through the base setContentView, which also sizes the window.
        setContentView(root);
        tvVconsole = root.findViewById(R.id.tv_vconsole);
        tvPerformanceTool = root.findViewById(R.id.tv_performance_tool);
        tvCancel = root.findViewById(R.id.tv_cancel);
        tvVconsole.setOnClickListener(this);
        tvPerformanceTool.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        // 性能工具按钮
        if (PerformanceDataUtil.Companion.getInstanceInternal().isPerformanceToolDebugOn()) {
            tvPerformanceTool.setText(context.getString(com.zenlanex.smart.gzlminiapp.performance.R.string.miniapp_performance_close));
        } else {
            tvPerformanceTool.setText(context.getString(com.zenlanex.smart.gzlminiapp.performance.R.string.miniapp_performance_open));
        }
        // vconsole按钮
        vConsoleDebugOn = GZLStorageManager.getConfigCacheManager().isVConsoleDebugOn(miniApp.getMiniAppId());
        if (vConsoleDebugOn) {
            tvVconsole.setText(context.getString(R.string.miniapp_vconsole_to_close));
        } else {
            tvVconsole.setText(context.getString(R.string.miniapp_vconsole_to_open));
        }
        // 体验工具按钮
        IGZLExperienceCollect experience = GZLExperienceManager.instance(miniApp.getMiniAppId(), miniApp.getMiniAppVersion(), miniApp.getChannelId());
        tvExperience = root.findViewById(R.id.tv_experience_tool);
        // The label depends on whether an experience session is already running.
        tvExperience.setText(experience.isOpen() ? R.string.miniapp_rate_end : R.string.miniapp_open_rate);
        tvExperience.setOnClickListener(this);

        //是否开启体验
        MiniAppInfo miniAppInfo = miniApp.getMiniAppInfo();
        // Any version type other than 0, with non-null info, counts as a test version.
        boolean isTestVersion = miniAppInfo != null && miniAppInfo.getVersionType() != 0;
        // The row is hidden unless the experience manager enables it for this version type.
        tvExperience.setVisibility(!experience.isEnable(isTestVersion) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v == tvVconsole) {
            // true->false false->true
            new GZLMoreDelegate(getContext(), miniApp).setMiniAppDebugMode(!vConsoleDebugOn);
            dismiss();
        } else if (v == tvPerformanceTool) {
            // Without overlay permission, nothing is toggled and the dialog stays open.
            if (!Settings.canDrawOverlays(getContext())) {
                checkOverlay();
                return;
            }
            boolean debugOn = PerformanceDataUtil.Companion.getInstanceInternal().isPerformanceToolDebugOn();
            if (debugOn) {
                // The window is closed before the flag is cleared.
                PerformanceWindowManager.INSTANCE.hardClosePerformanceWindow(context);
                PerformanceDataUtil.Companion.getInstanceInternal().setPerformanceToolDebugOn(!debugOn);
            } else {
                // The flag is set first, then the text is built from four timings, each as label,
                // value, "ms" and a newline, and shown in the overlay window.
                PerformanceDataUtil.Companion.getInstanceInternal().setPerformanceToolDebugOn(!debugOn);
                String seperateStr = "\n";
                StringBuffer stringBuffer = new StringBuffer();
                //打开小程序总时长
                stringBuffer.append(context.getString(com.zenlanex.smart.gzlminiapp.performance.R.string.miniapp_performance_launch_duration)).append(MiniAppPerformanceDataUtil.getInstance().getMiniAppLaunchTime(miniApp.getMiniAppId(), 0)).append("ms").append(seperateStr);
                //资源下载耗时
                stringBuffer.append(context.getString(com.zenlanex.smart.gzlminiapp.performance.R.string.miniapp_performance_download_duration)).append(MiniAppPerformanceDataUtil.getInstance().getMiniAppPackageDownloadTime(miniApp.getMiniAppId())).append("ms").append(seperateStr);
                //准备阶段耗时
                stringBuffer.append(context.getString(com.zenlanex.smart.gzlminiapp.performance.R.string.miniapp_performance_preparatory_phase_duration)).append(MiniAppPerformanceDataUtil.getInstance().getMiniAppPrepareTime(miniApp.getMiniAppId(), 0)).append("ms").append(seperateStr);
                //页面渲染耗时
                stringBuffer.append(context.getString(com.zenlanex.smart.gzlminiapp.performance.R.string.miniapp_performance_page_rendering)).append(MiniAppPerformanceDataUtil.getInstance().getMiniAppRendererTime(miniApp.getMiniAppId())).append("ms").append(seperateStr);

                HashMap<String, Object> execInfoJsonObj = new HashMap<>();
                // Passes the launch start time to the window under this key.
                execInfoJsonObj.put("WEB_START_PAGE_TIME", MiniAppPerformanceDataUtil.getInstance().getMiniAppLaunchStartTime(0));
                PerformanceWindowManager.INSTANCE.openPerformanceWindow(context, stringBuffer.toString(), execInfoJsonObj);
            }
            dismiss();
        } else if (v == tvCancel) {
            dismiss();
        } else if (tvExperience == v) {
            IGZLExperienceCollect experience = GZLExperienceManager.instance(miniApp.getMiniAppId(), miniApp.getMiniAppVersion(), miniApp.getChannelId());
            if (experience.isOpen()) {
                experience.stopExperience(getContext(), true);
            } else {
                // Only starting a session needs the overlay permission; stopping one does not.
                if (!Settings.canDrawOverlays(getContext())) {
                    checkOverlay();
                    return;
                }
                // The flag is set in the extra bundle before the restart, so the restarted mini
                // app can read it.
                miniApp.getExtraBundle().putBoolean("isExperience", true);
                GZLMiniAppUtil.restartMiniApp(miniApp);
            }
            dismiss();
        }
    }
}
