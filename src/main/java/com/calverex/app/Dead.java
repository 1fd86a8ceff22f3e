/*
 * Watches resumed activities and shows a single risk dialog the first time a qualifying activity
 * resumes while a risk signal is set. Each detectRisk call creates a new instance that registers
 * its own lifecycle callbacks and keeps its own shown flag, hook result and last hook-check time.
 * Su.isRooted and Emulator.isEmulator are queried on every qualifying resume. Hook.detectHook runs
 * on an io thread at most once per minute, and its result only counts on a later resume. In exit
 * mode the dialog forces the process to end; otherwise the user may continue and opt out of
 * further reminders.
 */
package com.calverex.app;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.calverex.emulator.reverse.Emulator;
import com.calverex.hook.reverse.Hook;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.reverse.R;
import com.calverex.smart.thingpackconfig.PackConfig;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.ActivityStackUtil;
import com.calverex.su.reverse.Su;

import java.util.HashSet;

/**
 * 涉及隐私安全类检测最小执行单元
 * <p>
 * 单次检测，且只有一次提示
 */

class Dead {

    private static final String NO_REMIND = "reverse_no_remind";

    /**
     * 60,000 ms, the minimum gap between two hook checks.
     */
    private static final long HOOK_DETECTED_INTERNAL = 1000 * 60;

    /**
     * The exit path sets this even when no dialog was returned; the notice path sets it only after
     * a dialog exists, so a null dialog lets a later resume try again.
     */
    private boolean hasShowed = false;

    private boolean hooked = false;

    /**
     * Starts at 0, so the first qualifying resume always passes the interval check and starts a
     * hook check.
     */
    private long lastHookDetectTime;

    private HashSet<String> activityNames;

    public Dead() {
    }

    /**
     * Keeps the caller's set reference without copying it and registers on MicroContext's
     * application.
     */
    private void detect(HashSet<String> activityNames) {
        this.activityNames = activityNames;
        MicroContext.getApplication().registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    /**
     * The caller keeps no reference; the registered callback object keeps this instance reachable.
     */
    public static void detectRisk(HashSet<String> activityNames) {
        Dead dead = new Dead();
        dead.detect(activityNames);
    }

    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (hasShowed) {
                return;
            }

            // 主界面检测tip
            final String activityName = activity.getClass().getName();
            // A null set means every activity qualifies.
            if (activityNames != null && !activityNames.contains(activityName)) {
                return;
            }

            // 如果是不弹窗提示
            boolean isRootExit = PackConfig.getBoolean("is_root_exit_app", activity.getResources().getBoolean(R.bool.is_root_exit_app));
            // The config is re-read on each resume. Exit mode ignores the no-remind preference,
            // while notice mode with a stored true returns without checking anything.
            if (!isRootExit && ThingSecurityPreferenceGlobalUtil.getBoolean(NO_REMIND)) {
                return;
            }

            // 如果上一次检测有风险，不再检测tip
            if ((hooked || Su.isRooted() || Emulator.isEmulator())) {
                // The dialog kind depends on isRootExit, and no new hook check is started on this
                // path.
                showRiskTip(activity, isRootExit);
                return;
            }
            // 间隔一段时间才开始检测Hook
            if (System.currentTimeMillis() - lastHookDetectTime < HOOK_DETECTED_INTERNAL) {
                // Example: last check at 10,000 ms and a resume at 50,000 gives 40,000 < 60,000,
                // so it returns; a resume at 75,000 starts a new check.
                return;
            }
            // The time is stamped before the background work runs, so a resume during that work
            // does not start another check.
            lastHookDetectTime = System.currentTimeMillis();
            // 检测hook
            ThreadEnv.io().execute(new Runnable() {
                @Override
                public void run() {
                    // This is read only on a later qualifying resume, and a false result replaces
                    // an earlier true one.
                    hooked = Hook.detectHook();
                }
            });
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    /**
     * Both buttons end the process and the dialog is made non-cancelable, so exiting is the user's
     * only way on.
     */
    private void showExitTip(final Activity topAct) {
        Dialog dialog = FamilyDialogUtils.showConfirmAndCancelDialog(topAct,
                topAct.getString(R.string.root_detected_title),
                topAct.getString(R.string.root_detected_exit_content_android),
                topAct.getString(R.string.root_detected_exit_action),
                null,
                false,
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object o) {
                        ActivityStackUtil.finishActivityAndKillProcess();
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object o) {
                        ActivityStackUtil.finishActivityAndKillProcess();
                        return true;
                    }
                });
        if (dialog != null) {
            dialog.setCancelable(false);
        }
        hasShowed = true;
    }

    private void showNoticeTip(final Activity topAct) {
        // Inflated without a parent and given to the dialog as its custom content.
        LinearLayout checkLayout = (LinearLayout) topAct.getLayoutInflater().inflate(R.layout.thing_rev_tips, null);
        final CheckedTextView checkButton = checkLayout.findViewById(R.id.reminder_check);
        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click toggles the check state, which is read only when the continue button
                // is pressed.
                checkButton.toggle();
            }
        });
        Dialog dialog = FamilyDialogUtils.showCustomDialog(topAct,
                topAct.getString(R.string.root_detected_title),
                topAct.getString(R.string.root_detected_continue_content_android),
                topAct.getString(R.string.root_detected_continue_action),
                topAct.getString(R.string.root_detected_exit_action),
                false,
                checkLayout,
                new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object o) {
                // An unchecked continue keeps the callbacks registered, but hasShowed blocks
                // further dialogs from this instance. A checked continue also stores the
                // preference, so later launches in notice mode skip the check.
                if (checkButton.isChecked()) {
                    // 不再提醒
                    ThingSecurityPreferenceGlobalUtil.set(NO_REMIND, true);
                    // 取消监听
                    MicroContext.getApplication().unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
                }
                return true;
            }

            @Override
            public boolean onCancel(Object o) {
                ActivityStackUtil.finishActivityAndKillProcess();
                return true;
            }
        });
        if (dialog == null) {
            return;
        }
        dialog.setCancelable(false);
        // Clears the bottom margin of the dialog's tip view when it exists; the cast assumes its
        // layout params are MarginLayoutParams.
        View tipView = dialog.findViewById(com.calverex.smart.uispecs.R.id.tv_tip);
        if (tipView != null) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) tipView.getLayoutParams();
            mlp.bottomMargin = 0;
            tipView.setLayoutParams(mlp);
        }
        hasShowed = true;
    }

    private void showRiskTip(Activity topAct, boolean isRootExit) {
        // A null or finishing activity shows nothing and leaves hasShowed false, so the next
        // qualifying resume tries again.
        if (topAct == null || topAct.isFinishing()) {
            return;
        }
        if (isRootExit) {
            showExitTip(topAct);
            return;
        }
        showNoticeTip(topAct);
    }
}
