/*
 * Shows a debug preview of one widget inside an activity. It reads its launch parameters from the
 * intent, builds a GodzillaSyneRel from them and places that object's view in a layout container.
 * Event-bus listeners react to the IDE: a hot reload swaps the code download URL in the parsed
 * debug info and rebuilds the widget after a delay, and an IDE close shows a non-cancelable dialog
 * that leads to exit. Pause, resume and destroy are forwarded to the current syneRel instance.
 * Leaving through back sends an app-close event and exits the mini app stack.
 */
package com.zenlanex.smart.gzlminiapp.widget.debug;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugAppCloseEvent;
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugAppCloseModel;
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugHotReloadEvent;
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugHotReloadModel;
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugIdeCloseEvent;
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugIdeCloseModel;
import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageCloseEvent;
import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageCloseModel;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLLogUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.PageAnimUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil;
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion;
import com.zenlanex.smart.gzlminiapp.core.view.GZLBaseActivityZero;
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.GZLNavigationBar;
import com.zenlanex.smart.gzlminiapp.gzllogmanager.GZLLogManager;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaSyneRel;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaSyneRelDeploy;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaSyneRelStyle;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaSyneRelVersionType;
import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.smart.auto.page.track.api.PageType;
import com.calverex.smart.auto.page.track.api.eum.Track;
import com.calverex.smart.auto.page.track.api.eum.TrackPageType;

import java.util.UUID;

@TrackPageType(pageType = PageType.MINI_APP)
@Track(childrenDefaultEnabled = false)
public class SyneRelActivity extends GZLBaseActivityZero {

    /**
     * Widget host created by addWidget; each rebuild destroys the previous instance before
     * replacing it.
     */
    private GodzillaSyneRel syneRel;
    private GZLNavigationBar navigationBar;
    private LinearLayout layoutWidgetIn;

    private String miniAppId;
    private  String channelId;
    private String path;
    private String syneRelType;
    /**
     * Deploy from the most recent addWidget; showBasicInfo reads its mini app info.
     */
    private GodzillaSyneRelDeploy widgetDeploy;
    /**
     * Parsed from the "miniAppInfo" intent extra; hot reload changes its widget info in place, and
     * addWidget passes it to getWidgetView.
     */
    private MiniAppInfo debugInfo;
    /**
     * Holds only the most recently created IDE-ended dialog, so a repeated prompt can dismiss the
     * earlier one and the confirm button can close it.
     */
    private AlertDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mini_widget);
        initViews();
        // Both steps must come before addWidget: initViews sets layoutWidgetIn, which addWidget
        // fills, and initParams supplies the ids and type the deploy is built from.
        initParams();

        // Tells listeners that the loading page for this mini app id can close now that the
        // preview activity exists.
        ThingLiveBus.of(LoadingPageCloseEvent.class).onEvent().send(new LoadingPageCloseModel(miniAppId, null));

        // Both observers are registered with this activity as owner, so they are bound to its
        // lifecycle.
        ThingLiveBus.of(IDEDebugHotReloadEvent.class).onEvent().observe(this,
                model -> onHotReloadReceived(model));
        ThingLiveBus.of(IDEDebugIdeCloseEvent.class).onEvent().observe(this,
                model -> onIdeCloseReceived(model));
        addWidget();
        setStatusBar();
    }

    private void initParams() {
        miniAppId = getIntent().getStringExtra("miniAppId");
        channelId = getIntent().getStringExtra("channelId");
        path = getIntent().getStringExtra("path");
        syneRelType = getIntent().getStringExtra("syneRelType");
        debugInfo = JSON.parseObject(getIntent().getStringExtra("miniAppInfo"), MiniAppInfo.class);
    }

    @SuppressLint("all")
    private void initViews() {
        navigationBar = findViewById(R.id.widgetToolbar);
        navigationBar.setNavigationBarTitle("Widget preview", null);
        navigationBar.showBackButton();
        navigationBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onBackClicked(view);
            }
        });

        layoutWidgetIn = findViewById(R.id.layoutWidgetIn);

        navigationBar.setOnLongClickListener(
                new View.OnLongClickListener() {
                    @Override
                    public final boolean onLongClick(View view) {
                        return handleNavigationLongClick(view);
                    }
                }
        );

        findViewById(R.id.widget_debug_refresh).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                onRefreshClicked(view);
            }
        });

    }

    private void onBackClicked(View view) {
        exitOnBack(view);
    }

    private void onRefreshClicked(View view) {
        refreshWidget(view);
    }

    private void addWidget() {
        // A fresh random trace id keys a log manager only during the build; removeLogManager is
        // called with that id afterwards, while the deploy keeps its own reference from
        // setLogManager.
        String traceId = String.valueOf(UUID.randomUUID());
        GZLLogManager logManager = GZLLogUtils.getLogManager(traceId);
        logManager.setVersion(GZLMiniAppVersion.getContainerVersion());

        // Mapping: a null or empty type gives release, "experience" gives preview, and any other
        // non-empty value, for example "develop", gives develop.
        GodzillaSyneRelVersionType syneRelVersionType = GodzillaSyneRelVersionType.VERSION_RELEASE;
        if (!TextUtils.isEmpty(syneRelType)) {
            if (syneRelType.equals("experience")){
                syneRelVersionType = GodzillaSyneRelVersionType.VERSION_PREVIEW;
            } else {
                syneRelVersionType = GodzillaSyneRelVersionType.VERSION_DEVELOP;
            }
        }
        widgetDeploy = new GodzillaSyneRelDeploy(miniAppId,
                channelId, path,
                syneRelVersionType,
                GodzillaSyneRelStyle.CUSTOM(1.0F));
        // The raw type string doubles as the experience code, so for "experience" the code is
        // "experience", and it is null when the extra was absent.
        widgetDeploy.setExperienceCode(syneRelType);
        widgetDeploy.setScanQRCode(true);
        widgetDeploy.setLogManager(logManager);
        widgetDeploy.getLogManager().setMiniappId(miniAppId);
        // The old instance receives onDestroy before the field is overwritten, so later lifecycle
        // forwards reach only the new widget.
        if (syneRel != null) {
            syneRel.onDestroy();
        }
        syneRel = (new GodzillaSyneRel.Builder(this))
                .addWidget(widgetDeploy)
                .build();
        GZLLogUtils.removeLogManager(traceId);
        // Removing the previous view first keeps exactly one widget view in the container after a
        // rebuild.
        layoutWidgetIn.removeAllViews();
        layoutWidgetIn.addView(syneRel.getWidgetView(debugInfo));
    }


    /**
     * Triggered by a long press on the navigation bar; returning true consumes the long click so
     * no other long-click handling runs.
     */
    private boolean showBasicInfo(View view) {
        String userAgent = syneRel.getUserAgentString();
        GZLMiniAppUtil.showMiniAppBasicInfoDialog(this, widgetDeploy.getMiniAppInfo(), syneRel.getFrameworkInfo(), userAgent, null);
        return true;
    }

    private void refreshWidget(View view) {
        syneRel.onRefresh();
    }

    private void exitOnBack(View view) {
        onBackPressed();
    }

    private boolean handleNavigationLongClick(View view) {
        return showBasicInfo(view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // syneRel is set in onCreate through addWidget. These lifecycle forwards depend on
        // that.
        syneRel.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        syneRel.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        syneRel.onDestroy();
    }

    private void setStatusBar() {
        StatusBarUtil.setStatusBarModeByMiniAppId(this, miniAppId);
    }

    @Override
    public String getPageName() {
        // The fully qualified class name serves as the page name.
        return SyneRelActivity.class.getName();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        GZLLog.i("Widegt debug ", "send close");
        ThingLiveBus.of(IDEDebugAppCloseEvent.class).onEvent().send(new IDEDebugAppCloseModel());

        // Runs after the default back handling: it exits the mini app stack for this id and then
        // plays the close animation.
        MiniAppStackUtil.instance(miniAppId, null).exitMiniApp();
        PageAnimUtil.INSTANCE.closeMiniApp(this, Integer.valueOf(1), null);
    }

    private void onHotReloadReceived(IDEDebugHotReloadModel iDEDebugHotReloadModel) {
        // The new URL is written into debugInfo, which addWidget hands to getWidgetView; the
        // rebuild is posted to the main thread 1000 ms later.
        debugInfo.getWidgetInfoVO().setCodeDownloadUrl(iDEDebugHotReloadModel.getUrl());
        ThreadPoolManager.runOnMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                addWidgetOnLoad();
            }
        }, 1000);

    }

    private void addWidgetOnLoad() {
        addWidget();
    }

    /**
     * Shows a dialog telling that the IDE debug session has ended.
     */
    public void alterSocketClose() {
        // Posting to the main thread lets this be called from any thread while the dialog is still
        // built on the UI thread.
        ThreadPoolManager.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                showDebugOverPrompt();
            }
        });
    }

    private void showDebugOverPrompt() {
        // Dismissing a prompt that is still showing keeps repeated IDE close events from stacking
        // dialogs.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so the confirm button, which exits the preview, is the only way to close
        // it.
        builder.setCancelable(false);
        builder.setMessage(R.string.gzl_debug_ide_exited);
        builder.setTitle(R.string.gzl_debug_ide_debug_over);
        builder.setPositiveButton(R.string.gzl_debug_make_sure,
                new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        showDebugOverDialog(dialog, which);
                    }
                });
        dialog = builder.create();
        dialog.show();
    }

    private void showDebugOverDialog(DialogInterface dialog, int which) {
        exitAfterDebugOver(dialog, which);
    }

    private void exitAfterDebugOver(DialogInterface dialog, int which) {
        // The parameter named dialog shadows the field, so this.dialog is used to dismiss the last
        // prompt created; onBackPressed then sends the close event and exits.
        this.dialog.dismiss();
        onBackPressed();
    }

    /**
     * An IDE close does not exit right away; it shows the prompt, and exit follows only after the
     * user confirms.
     */
    private void onIdeCloseReceived(IDEDebugIdeCloseModel iDEDebugIdeCloseModel) {
        alterSocketClose();
    }
}
