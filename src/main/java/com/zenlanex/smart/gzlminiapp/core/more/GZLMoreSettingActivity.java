/*
 * Shows a mini app's permission settings page. onCreate looks up the mini app from the miniAppId
 * and extraId intent extras, then sets up the title, the id row with its copy action, the
 * per-scope permission list, the auth info entrance and two debug toggles. Each onResume asks the
 * presenter for auth info config. The view callbacks then show or hide the auth info entrance, and
 * filter the permission map on a pool thread before handing it to the adapter on the UI thread.
 * Content visibility depends on both the adapter count and the entrance visibility as it stands
 * when the list update lands.
 */
package com.zenlanex.smart.gzlminiapp.core.more;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.base.GZLBaseMVPActivity;
import com.zenlanex.smart.gzlminiapp.core.bean.GZLAuthScopeInfoListBean;
import com.zenlanex.smart.gzlminiapp.core.compliance.permission.PermissionStateManager;
import com.zenlanex.smart.gzlminiapp.core.more.presenter.GZLMoreSettingPresenter;
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppCacheRule;
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppGrayRule;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppThemeUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.PageAnimUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.ToastUtils;
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.GZLNavigationBar;
import com.calverex.smart.auto.page.track.api.PageType;
import com.calverex.smart.auto.page.track.api.eum.Track;
import com.calverex.smart.auto.page.track.api.eum.TrackPageType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <p>
 *      小程序权限设置页面
 * </p>
 */
@Track(childrenDefaultEnabled = false)
@TrackPageType(pageType = PageType.MINI_APP)
public class GZLMoreSettingActivity extends GZLBaseMVPActivity<GZLMoreSettingPresenter> implements IGZLMoreSettingView, View.OnClickListener {
    /**
     * Request code passed with the system settings intent in go2SystemSetting.
     */
    private static final int REQUEST_OPEN_PAGE_CODE = 10010;
    private static final String MINI_PLATFORM_INFORMATION_DESCRIBE = "MINI_PLATFORM_INFORMATION_DESCRIBE";//各小程序的信息收集使用说明
    private RecyclerView rvPermissions;
    private LinearLayout llEmptyView;
    private SettingPermissionAdapter adapter;
    private GZLNavigationBar navigationBar;
    private TextView textView;
    private ImageView imageView;
    private TextView tvViewAppPermission;
    private View vAuthInfoEntrance;
    /**
     * Resolved once in onCreate; when it is null the page closes before any view is set up, and
     * most later uses dereference it without a check.
     */
    private MiniApp miniApp;

    @Override
    public String getPageName() {
        return "GZLSettingActivity";
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        PageAnimUtil.INSTANCE.navigatorBack(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_miniapp_setting);
        setLayoutContainer(findViewById(R.id.mini_app_setting_container));
        String appId = getIntent().getStringExtra("miniAppId");
        String miniId = getIntent().getStringExtra("extraId");
        miniApp = GZLMiniAppManager.getInstance().getMiniApp(appId, miniId);
        // Both ids are needed to find the running mini app instance; when none matches, the page
        // closes and the return stops initViews, which would otherwise dereference a null miniApp.
        if (miniApp == null) {
            onBackPressed();
            GZLLog.e("GZLMoreSettingActivity", "miniApp == null");
            return;
        }
        // Order matters: initViews creates the adapter and list views, and
        // initAuthInfoEntranceView creates vAuthInfoEntrance, and the update callbacks and isEmpty
        // read both.
        initViews();
        initAuthInfoEntranceView();
        setStatusBar();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the page, so scope changes made in GZLPermissionChoiceActivity
        // or system settings are queried again; the miniApp check covers the case where onCreate
        // bailed out.
        if (getPresenter() != null && miniApp != null) {
            getPresenter().getAuthInfoConfig(miniApp.getMiniAppId());
        }
    }

    private void initAuthInfoEntranceView(){
        vAuthInfoEntrance = findViewById(R.id.miniapp_ll_authinfo);
        TextView tvAuthInfoEntrance = findViewById(R.id.miniapp_tv_authinfo);
        // The label comes from the mini app's language table under the describe key; clicks go to
        // this activity's onClick, which matches on the view id.
        tvAuthInfoEntrance.setText(GZLMiniAppUtil.getLangStringByKey(miniApp, MINI_PLATFORM_INFORMATION_DESCRIBE));
        vAuthInfoEntrance.setOnClickListener(this);
    }

    private void initViews() {
        navigationBar = (GZLNavigationBar) findViewById(R.id.gzlToolbar);
        navigationBar.setNavigationBarTitle(GZLMiniAppUtil.getLangStringByKey(miniApp, "MINI_PLATFORM_SITE"), null);
        navigationBar.showBackButton();
        navigationBar.setOnBackClickListener(v -> {
            onBackPressed();
        });
        tvViewAppPermission = findViewById(R.id.miniapp_tv_view_app_permission);
        tvViewAppPermission.setText(GZLMiniAppUtil.getLangStringByKey(miniApp, "MINI_PLATFORM_SCOPE_LOOK_AUTH"));
        tvViewAppPermission.setOnClickListener(v -> {
            go2SystemSetting();
        });

        // The adapter is keyed by this mini app id; its rows are filled later through
        // updatePermissionMap.
        adapter = new SettingPermissionAdapter(miniApp.getMiniAppId());
        rvPermissions = findViewById(R.id.miniapp_rv_permissions);
        rvPermissions.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        rvPermissions.setAdapter(adapter);
        // Each row click passes the clicked map entry, whose key is the scope name, and its index.
        adapter.setOnItemClickListener((v, data, dataIndex) -> {
            onPermissionItemClick(v, data, dataIndex);
        });

        llEmptyView = findViewById(R.id.miniapp_permission_empty);
        imageView = findViewById(R.id.miniapp_setting_icon);
        textView = findViewById(R.id.miniapp_text_detail);
        String appName = GZLMiniAppUtil.getLangMiniAppName(miniApp);
        String s = GZLMiniAppUtil.getLangStringByKey(miniApp, "MINI_PLATFORM_SITE_DESCRIPTION");
        // Name and description are joined with no separator, so any spacing must come from the
        // localized string.
        textView.setText(appName + s);

        TextView miniAppId = findViewById(R.id.tv_mini_app_id);
        TextView miniAppIdCopy = findViewById(R.id.tv_mini_app_id_copy);
        // Shows the localized label, a colon and a space, then the raw id; for an id wx1 the text
        // ends in ": wx1".
        miniAppId.setText(GZLMiniAppUtil.getLangStringByKey(miniApp, "MINI_PLATFORM_MINIPROGRAM_ID") + ": " +  miniApp.getMiniAppId());
        miniAppIdCopy.setText(GZLMiniAppUtil.getLangStringByKey(miniApp, "MINI_PLATFORM_COPY"));

        miniAppIdCopy.setOnClickListener(v -> {
            clipDevInfo(miniApp.getMiniAppId());
        });

        // Debug toggles for the cache and the API channel; as their toasts state, each flips a
        // global rule flag that takes effect after the mini app reloads.
        findViewById(R.id.force_mem_cache).setOnClickListener(v -> {
            switchForceMemCache();
        });
        findViewById(R.id.force_api_channel).setOnClickListener(v -> {
            switchForceApiChannel();
        });
    }


    @Override
    public void updateAuthInfoItemState(List<GZLAuthScopeInfoListBean.GZLAuthScopeInfoBean> list) {
        // A null or empty list hides the entrance; otherwise the list is stored as the view's tag
        // so onClick can pass it to the detail page without another query. This call does not
        // recompute list visibility; isEmpty reads the new state on the next updatePermissionMap.
        if(list != null && list.size() > 0){
            vAuthInfoEntrance.setVisibility(View.VISIBLE);
            vAuthInfoEntrance.setTag(list);
        }else{
            vAuthInfoEntrance.setVisibility(View.GONE);
        }
    }

    /**
     * Must run on the UI thread: it replaces the adapter data and then recomputes content
     * visibility from the new item count.
     */
    private void updatePermissionMap(Map permissions) {
        adapter.updateData(permissions);
        changeContentVisibleByPermission();
    }

    private void updatePermissionScopes(List list) {
        // Every permission recorded for this mini app, keyed by scope; scopes that also appear in
        // the auth info list are removed so they are left out of the permission rows. For {a:1,
        // b:0} and a list holding scope a, the adapter receives {b:0}.
        Map<String, Integer> permissions = PermissionStateManager.getInstance().getMiniAppAllPermissions(miniApp.getMiniAppId());
        if (list != null && list.size() > 0) {
            for (int index = 0; index < list.size(); ++index) {
                // Elements of the raw list are expected to be GZLAuthScopeInfoBean; only their
                // scope is used.
                GZLAuthScopeInfoListBean.GZLAuthScopeInfoBean scopeInfoBean = (GZLAuthScopeInfoListBean.GZLAuthScopeInfoBean) list.get(index);
                permissions.remove(scopeInfoBean.getScope());
            }
        }
        // This method runs on a pool thread, so the adapter and view changes are posted back to
        // the UI thread.
        runOnUiThread(() -> {
            updatePermissionMap(permissions);
        });
    }

    @Override
    public void updatePermissionList(List<GZLAuthScopeInfoListBean.GZLAuthScopeInfoBean> list) {
        // The permission lookup runs off the calling thread; its result reaches the views through
        // the runOnUiThread call in updatePermissionScopes.
        ThreadPoolManager.execute(() -> {
            updatePermissionScopes(list);
        });
    }

    private void onPermissionItemClick(View v, Map.Entry data, int dataIndex) {
        String scope = (String) data.getKey();
        String miniAppId = miniApp.getMiniAppId();
        // Only a non-empty scope that the permission manager accepts as legal for this mini app
        // opens the choice page; other rows ignore the click.
        if (!TextUtils.isEmpty(scope) && PermissionStateManager.getInstance().isLegalScope(scope, miniAppId)) {
            Intent intent = new Intent(this, GZLPermissionChoiceActivity.class);
            intent.putExtra("miniAppId", miniApp.getMiniAppId());
            intent.putExtra("scopeName", (String) data.getKey());
            startActivity(intent);
        }
    }

    private void go2SystemSetting() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // Targets the system app-details page for the host package, where its OS-level
            // permissions are listed; the catch switches to the general settings action.
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.parse("package:" + getPackageName()));
        } catch (Exception e) {
            e.printStackTrace();
            intent.setAction("android.settings.SETTINGS");
        }
        startActivityForResult(intent, REQUEST_OPEN_PAGE_CODE);
    }


    private void setStatusBar() {
        boolean isMiniAppDarkMode = !MiniAppThemeUtil.isAppCurrentDark();
        StatusBarUtil.setStatusBarMode(this, isMiniAppDarkMode);
        StatusBarUtil.setNavBarLightModeAndPaddingByMiniAppId(this, findViewById(R.id.mini_app_setting_container), miniApp.getMiniAppId());
    }

    /**
     * Empty only when the adapter has no rows and the auth info entrance is gone; zero rows with a
     * visible entrance still counts as content.
     */
    private boolean isEmpty() {
        return adapter.getItemCount() < 1 && View.GONE == vAuthInfoEntrance.getVisibility();
    }

    private void changeContentVisibleByPermission() {
        // The permission list and the system-permission link are shown or hidden together; the
        // entrance keeps the visibility set by updateAuthInfoItemState.
        int visibility = isEmpty() ? View.GONE : View.VISIBLE;
        rvPermissions.setVisibility(visibility);
        tvViewAppPermission.setVisibility(visibility);
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the auth info entrance is routed here; the tag must be an ArrayList, so a null tag
        // or another List type leaves the click doing nothing.
        if (R.id.miniapp_ll_authinfo == id) {

            if(v.getTag() != null && v.getTag() instanceof ArrayList){
                GZLMoreAuthInfoDetailActivity.Companion.gotoMoreAuthInfoDetail(this, miniApp, (ArrayList) v.getTag());
            }
        }
    }

    private void switchForceApiChannel() {
        GZLMiniAppGrayRule grayRule = GZLMiniAppGrayRule.INSTANCE;
        // A null flag counts as off, so the first toggle on an unset rule turns it on; true
        // becomes false and anything else becomes true.
        Boolean enable = grayRule.getForceRawDataChannelEnabled();
        if (enable != null && enable == true) {
            enable = false;
        } else {
            enable = true;
        }

        grayRule.setForceRawDataChannelEnabled(enable);
        ToastUtils.show("Force raw api channel: " + enable + ", reload mini app to take effect");
    }

    private void switchForceMemCache() {
        GZLMiniAppCacheRule cacheRule = GZLMiniAppCacheRule.INSTANCE;
        // Same toggle rule as the API channel switch: null or false becomes true, and true becomes
        // false.
        Boolean enable = cacheRule.getForceMemCacheEnabled();
        if (enable != null && enable == true) {
            enable = false;
        } else {
            enable = true;
        }

        cacheRule.setForceMemCacheEnabled(enable);
        ToastUtils.show("Force mem cache: " + enable + ", reload mini app to take effect");
    }

    public void clipDevInfo(String id) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // "Thing" is only the clip label; the copied text is the id.
        ClipData clip = ClipData.newPlainText("Thing", id);
        PersistableBundle persistableBundle = new PersistableBundle();
        // Marks the clip as sensitive so the platform can hide its content in clipboard previews.
        persistableBundle.putBoolean("android.content.extra.IS_SENSITIVE", true);
        clip.getDescription().setExtras(persistableBundle);
        clipboard.setPrimaryClip(clip);
    }

    @Override
    public GZLMoreSettingPresenter bindPresenter() {
        // Presenter bound to this activity as its view; onResume reaches it through getPresenter.
        return new GZLMoreSettingPresenter(this);
    }
}
