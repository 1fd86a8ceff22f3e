/*
 * Runs the home screen of the app. It builds the bottom tab bar and view pager from the menus
 * loaded by the view model, lays out the top bar and runs a three-step first-run guide overlay. It
 * also wires the message and scan buttons and routes scan results to a device or a recipe. Launch
 * or new intents carrying pid and virtualId start an NFC device flow: permissions are requested,
 * then loadHomeData asks the view model for the bind state, and showNfcBindPopup either binds or
 * opens the device. The pid, virtualId and fromCiotNfc fields are shared state that must be set
 * before that chain runs. Web-like ACTION_VIEW intents are blocked unless they carry an isBrowser
 * extra.
 */
package com.solvivik.sq_home.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module_sq_home.R;
import com.example.module_sq_home.databinding.ActivityMainBinding;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.MessageHasNew;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.solvivik.module.connect.scane.ScanActivity;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.bean.AppMenuBean;
import com.solvivik.smart.bean.BaseResponse;
import com.solvivik.smart.bean.ShowPopBean;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.common.Constants;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.manager.PermissionManager;
import com.solvivik.smart.manager.RecipeCacheManager;
import com.solvivik.smart.manager.TabController;
import com.solvivik.smart.nfc.DeviceBindVo;
import com.solvivik.smart.nfc.IsBindBean;
import com.solvivik.smart.nfc.NfcManager;
import com.solvivik.smart.nfc.OnReadListener;
import com.solvivik.smart.shop.activity.YzActivity;
import com.solvivik.smart.tuya.bean.BaseDeviceBean;
import com.solvivik.smart.tuya.utils.DeviceUtils;
import com.solvivik.smart.updapte.CheckUpdateUtil;
import com.solvivik.smart.upush.helper.PushHelper;
import com.solvivik.smart.utils.AcpUtils;
import com.solvivik.smart.utils.DateUtils;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.PermissionUtils;
import com.solvivik.smart.utils.RetrofitUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.sq_home.fragment.SqHomeFragment;
import com.solvivik.sq_home.viewmodel.HomeViewModel;

import java.util.List;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home activity reached by the router path below. It is also the refresh listener for
 * SqHomeFragment's warm reminder and the listener for NFC read results, so both of those can call
 * back into it.
 */
@Route(path = "/home/HomeActivity")
public class MainActivity extends BaseActivity<ActivityMainBinding, HomeViewModel>
        implements SqHomeFragment.WarmReminderRefreshListener,OnReadListener {

    /**
     * Built in init by the tab controller from the view model's menu list. It is null until init
     * has run, so initListener and anything else that uses it must run after setupBottomBar.
     */
    public NavigationController navigationController;

    /**
     * Read once when the activity object is created. It is the pixel width that all guide-overlay
     * sizes are scaled from.
     */
    public int screenWidth = (int) DpUtils.getScreenWidth();
    /**
     * Selects the bind check used in loadHomeData and turns on the extra server bind report in
     * bindNfcDevice. It is set from the isFromCiotNfc extra in init and only updated in
     * onNewIntent when a virtualId extra is present.
     */
    public boolean fromCiotNfc;

    /**
     * Product id and virtual id taken from the launch or new intent. They are passed unchanged to
     * the bind check and to the BLE connecting popups.
     */
    public String pid;
    public String virtualId;

    private boolean bindObserverAdded;

    /**
     * NFC read callback. It does nothing until the NFC service exists. Otherwise it runs the same
     * permission-then-loadHomeData chain as init and onNewIntent, so the bind check only starts
     * once permissions are handled.
     */
    @Override
    public void onSuccess(String content, String msg) {
        if (NfcManager.getInstance().getMiffyNfcService() == null) {
            return;
        }
        // Android 12 (S) added runtime permissions for Bluetooth scan, advertise and connect, so
        // those are only requested on S and later. Older releases get location and camera only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PermissionUtils.getInstance().requestPermissions(MainActivity.this, this::loadHomeData, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_ADVERTISE,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.CAMERA);
        }else{
            PermissionUtils.getInstance().requestPermissions(MainActivity.this, this::loadHomeData,Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        }

    }


    /**
     * Supplies the generated view binding that the base class exposes as binding.
     */
    @Override
    public ActivityMainBinding getBinding(@NonNull LayoutInflater inflater) {
        return ActivityMainBinding.inflate(inflater);
    }

    /**
     * Order matters here. loadMenus must fill the menu list before setupBottomBar and
     * createPagerAdapter read it. The offscreen limit equal to the fragment count keeps every
     * tab's fragment alive. initListener needs navigationController to be set first.
     */
    @Override
    public void init() {

        Intent intent = getIntent();   // 获取启动当前 Activity 的 Intent
        if (intent != null) {
            Bundle extras = intent.getExtras(); // 获取 Intent 中的 Bundle 数据
            if (extras != null) {
                for (String key : extras.keySet()) {  // 遍历 Bundle 中的所有键
                    LgUtil.logDebug(  "Intent extra: " + key + " = " + extras.get(key));  // 输出键值对
                }
            }
        }


        layoutTopBar();//设置顶部栏布局
        openCachedRecipe();

        // Resets two stored values on every home launch: the recipe user position becomes 1 and
        // reset_password_type becomes 0.
        SharedPreferenceUtil.getInstance().put(Constant.recipeUserPositionKey, 1);
        SharedPreferenceUtil.getInstance().put("reset_password_type", 0);

        CheckUpdateUtil.checkUpdateAndPrompt(this);

        mViewModel.loadMenus(this);
        navigationController = TabController.getInstance().setupBottomBar(binding.navigation, mViewModel.getMenuList());
        navigationController.setupWithViewPager(binding.viewPager);
        binding.viewPager.setAdapter(mViewModel.createPagerAdapter(this));
        binding.viewPager.setOffscreenPageLimit(mViewModel.getFragmentList().size());
        mViewModel.setContext(this);
        initListener();

        // Starts with the non-scene state. Only the scene tab in updateTabVisibility switches it
        // to true.
        mViewModel.onNetworkStateChanged(false);

        // Compares the push token one second after start rather than during layout.
        new Handler().postDelayed(this::checkDeviceToken, 1000);

        ShowPopBean showPopBean = new ShowPopBean();
        showPopBean.setTemplateId("2");
        // Copies the stored uuid into a shared static, which is empty when nothing has been
        // stored.
        Constants.stringValueTwo = SharedPreferenceUtil.getInstance().get("uuid", "");


        // Location is requested right away only when both fine and coarse permission are already
        // granted. The NFC path below requests them itself.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mViewModel.requestLocation();
        }
        mViewModel.loadBanners();
        applyStatusBarStyle();
        // Registers this activity on a static setter, so onRefresh updates the greeting when the
        // fragment asks.
        SqHomeFragment.setWarmReminderRefreshListener(this);
        binding.tvWarmReminder.setText(DateUtils.getGreeting(MainActivity.this));//欢迎使用

        // Read after the rest of setup. An empty or missing virtualId skips the NFC flow entirely.
        pid = getIntent().getStringExtra("pid");
        virtualId = getIntent().getStringExtra("virtualId");
        fromCiotNfc = getIntent().getBooleanExtra("isFromCiotNfc", false);
        LgUtil.logDebug("className----------init---"+this.getClass().getName());

         // Unlike onNewIntent, which tests whether the extra exists, this branch needs a non-empty
         // virtualId. It marks the service's open type as NFC before requesting permissions.
         if (!TextUtils.isEmpty(virtualId) && NfcManager.getInstance().getMiffyNfcService() != null) {

            NfcManager.getInstance().getMiffyNfcService().setOpenType("NFC");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PermissionUtils.getInstance().requestPermissions(MainActivity.this, this::loadHomeData, Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.BLUETOOTH_ADVERTISE,
                        Manifest.permission.BLUETOOTH_CONNECT,
                        Manifest.permission.CAMERA);
            }else{
                PermissionUtils.getInstance().requestPermissions(MainActivity.this,  this::loadHomeData,Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
            }

        }


    }

    /**
     * Permission-granted callback for the NFC flow, also reached through request code 36865. It
     * picks the bind check from fromCiotNfc using the current pid and virtualId. It then observes
     * the bind event so the result opens showNfcBindPopup.
     */
    public void loadHomeData(){

        mViewModel.requestLocation();

        if (fromCiotNfc) {
            mViewModel.checkCiotBind(pid, virtualId);
        } else {
            mViewModel.checkNfcBind(pid, virtualId);
        }
        // Observing with this activity as owner ties delivery of the bind result to this
        // activity's lifecycle.
        if (!bindObserverAdded) {
            bindObserverAdded = true;
            mViewModel.getBindEventLiveData().observe(this, this::showNfcBindPopup);
        }
    }

    /**
     * 打开缓存的菜谱详情，打开后清除缓存。
     */
    public final void openCachedRecipe() {
        // An empty or null id means there is nothing cached and nothing is opened.
        String recipeId = RecipeCacheManager.getInstance().getCache();
        if (TextUtils.isEmpty(recipeId)) {
            return;
        }
        ARouter.getInstance().build("/recipe/RecipeDetailActivity").withString(Constant.menuIdKey, recipeId).navigation();
        // Cleared after navigating, so a cached recipe opens only once.
        RecipeCacheManager.getInstance().clear();
    }

    /**
     * 初始化事件监听器。
     * <p>
     * 包含底部导航切换、温馨提示数据、消息和扫描入口点击等。
     */
    public final void initListener() {
        //监听底部tab切换
        navigationController.addTabItemSelectedListener(new OnTabItemSelectedListener() {
            @Override
            public void onSelected(int index, int old) {
                // Tab index 3 does not show a page: it launches the shop activity with
                // yz_target=shop. One second later the pager is put back on index 0, so the bar
                // does not stay on that tab.
                if (index == 3) {
                    //跳转到商城
                    startActivity(new Intent(MainActivity.this, YzActivity.class).putExtra("yz_target", "shop"));
                    new Handler().postDelayed(() ->selectHomeTab(), 1000);
                    return;
                }


                // Every other tab selection first resets the state to false. The scene case in
                // updateTabVisibility may set it back to true.
                mViewModel.onNetworkStateChanged(false);
                // Reads the pager's current item, which setupWithViewPager keeps in step with the
                // selected tab.
                updateTabVisibility(binding.viewPager.getCurrentItem());
                setBottomNavigationBarColor();
            }

            @Override
            public void onRepeat(int index) {
            }

            private void selectHomeTab() {
                binding.viewPager.setCurrentItem(0);
            }
        });

        //订阅温馨提示数据
        mViewModel.getBannerLiveData().observe(this, this::handleReminderList);

        //点击消息跳转到消息中心
        binding.ivNotify.setOnClickListener(view -> onMessageCenterClick(view));

        //扫一扫点击
        binding.ivScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the click event, then opens the scanner with request code 100, which
                // onActivityResult matches.
                PushHelper.getInstance().trackActionEvent("Home", "scan_home");
                Intent intent = new Intent(MainActivity.this, ScanActivity.class);
                startActivityForResult(intent, 100);
            }
        });



        //消息状态变化时更新图标
        mViewModel.getMessageLiveDataOf().observe(this, messageHasNew -> updateMessageIcon(messageHasNew));
    }

    /**
     * 动态布局顶部导航栏。
     * <p>
     * 设置高度和内边距。
     */
    public final void layoutTopBar() {
        // Top bar is fixed at 80dp high with 15dp side padding, 20dp top and 10dp bottom.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DpUtils.dp2px(80f));
        binding.llToolBar.setLayoutParams(layoutParams);
        binding.llToolBar.setPadding(DpUtils.dp2px(15f), DpUtils.dp2px(20f),
                DpUtils.dp2px(15f),DpUtils.dp2px(10f));
    }

    /**
     * Success callback for an unbound device. It always opens the device page. The bind report
     * below is sent only on the fromCiotNfc path, using the device uuid and the current virtualId.
     */
    private void bindNfcDevice(DeviceBean deviceBean) {

        DeviceUtils.openDevice(this, DeviceUtils.toBaseDeviceBean(deviceBean));

        //来自 CIoT NFC 时上报绑定信息
        if (fromCiotNfc) {
            DeviceBindVo deviceBindVo = new DeviceBindVo(deviceBean.uuid, virtualId);
            // The bind request is asynchronous. Success and failure are only logged and never
            // change the UI or any state.
            RetrofitUtil.getApiService().bindDevice(Constant.mainApiUrl + "api/nfc/deviceBind/bind", deviceBindVo)
                    .enqueue(new Callback<BaseResponse>() {
                        @Override
                        public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                            LgUtil.logVerbose(TAG + " NFC bind response");
                            if (response.isSuccessful()) {
                                LgUtil.logVerbose(TAG + " NFC bind response success:" + response.body().toString());
                            }
                        }

                        @Override
                        public void onFailure(Call<BaseResponse> call, Throwable t) {
                            LgUtil.logVerbose(TAG + " NFC bind failure");
                        }
                    });
        }
    }

    /**
     * Success callback for a device that is already bound; it only opens the device page.
     */
    private void openDevice(DeviceBean deviceBean) {
        DeviceUtils.openDevice(this, DeviceUtils.toBaseDeviceBean(deviceBean));
    }

    private void showNfcBindPopup(IsBindBean bean) {

        // A device uuid that the NFC service already knows ends the flow with no popup.
        if(NfcManager.getInstance().getMiffyNfcService().checkUuidExit(this,bean.getDeviceUuid())){
            return;
        }

        // Stops a second popup while either the search service or the NFC service is already
        // showing one.
        if (NfcManager.getInstance().getMiffyNfcSearchService().isShowPop() || NfcManager.getInstance().getMiffyNfcService().isShowPop()) {
            return;
        }
        // Unbound devices go through the search service and end in bindNfcDevice. Bound ones go
        // through the NFC service and end in openDevice.
        if (!bean.isBindState()) {
            NfcManager.getInstance().getMiffyNfcSearchService() .showBleConnecting(this, bean.getDeviceUuid(), pid,virtualId, fromCiotNfc, this::bindNfcDevice);
        } else {
            NfcManager.getInstance().getMiffyNfcService().showBleConnecting(this, bean.getDeviceUuid(), pid,virtualId, fromCiotNfc, this::openDevice);
        }

    }

    /**
     * 根据温馨提示数据显示引导遮罩。
     *
     * @param list 温馨提示数据
     */
    private void handleReminderList(List<?> list) {
        // The overlay appears only while the guide flag is stored as true; it defaults to false.
        // The list only decides the layout: a null or empty list counts as having no reminder.
        boolean showGuide = SharedPreferenceUtil.getInstance().get(Constant.guideShowKey, Boolean.FALSE);
        if (showGuide) {
            showReminderOverlay(list != null && !list.isEmpty());
        }
    }

    /**
     * 处理消息中心点击事件。
     *
     * @param view 消息中心视图
     */
    private void onMessageCenterClick(View view) {
        PushHelper.getInstance().trackActionEvent("Home", "alarm_home");
        UrlRouter.execute(new UrlBuilder(this, "messageCenter"));
    }

    //根据是否有未读消息更新图标
    private void updateMessageIcon(MessageHasNew messageHasNew) {
        // A null value, or one with no alarm, family or notification flag set, shows the normal
        // icon. Any one flag set shows the unread icon.
        boolean hasUnread = messageHasNew != null &&
                (messageHasNew.isAlarm() || messageHasNew.isFamily() || messageHasNew.isNotification());
        ImageLoader.getInstance().loadResource(
                hasUnread ? R.drawable.icon_unread_msg : R.drawable.icon_msg, binding.ivNotify);
    }

    /**
     * 关闭第一步引导覆盖层。
     *
     * @param view 点击的视图
     */
    private void dismissGuideOne(View view) {
        // Step one to two. Each finger click hides its own step and lays out the next one.
        binding.rlGuide1.setVisibility(View.GONE);
        showGuideTwo();
    }

    /**
     * 关闭第三步引导覆盖层。
     *
     * @param view 点击的视图
     */
    private void dismissGuideThree(View view) {
        binding.rlGuide3.setVisibility(View.GONE);
        binding.rlGuide.setVisibility(View.GONE);
        // Last step. Storing false stops handleReminderList and applyStatusBarStyle from showing
        // the guide or the dimmed bar again, and the status bar goes back to transparent.
        SharedPreferenceUtil.getInstance().put(Constant.guideShowKey, Boolean.FALSE);
        setFullStatusBar(R.color.transparent);
    }

    /**
     * 关闭第二步引导覆盖层。
     *
     * @param view 点击的视图
     */
    private void dismissGuideTwo(View view) {
        binding.rlGuide2.setVisibility(View.GONE);
        showGuideThree();
    }

    /**
     * Entry to the guide. The empty click listener makes the mask clickable, so it absorbs taps
     * instead of passing them to the views beneath it.
     */
    public final void showReminderOverlay(boolean hasReminder) {
        // 显示遮罩
        binding.rlGuide.setVisibility(View.VISIBLE);

        // 设置布局
        layoutReminderCard(hasReminder);

        // 设置遮罩点击不取消
        binding.rlGuide.setOnClickListener(view -> {

        });
    }

    /**
     * 根据选中的 Tab 位置动态切换布局的显示状态。
     * <p>
     * 顶部栏的显示依据具体 tab 决定。
     *
     * @param selectedIndex 当前选中 tab 的索引
     */
    public final void updateTabVisibility(int selectedIndex) {

        // A null or empty menu list leaves visibility unchanged. Otherwise selectedIndex must be a
        // valid index into the list, or get throws.
        List<AppMenuBean> list = mViewModel.getMenuList();
        if (list == null || list.isEmpty()) return;

        // Visibility is chosen by the menu code, not by position. The top bar shows only for
        // sq_home, and unknown codes leave it as it was.
        switch (list.get(selectedIndex).getMenuCode()) {

            case "home_page":
            case "shopping_mall":
            case "forum":
            case "topwind_recipe":
            case "cloud_recipe":
            case "mine":
            case "customer_service":
            case "sq_mine":
                binding.llToolBar.setVisibility(View.GONE);
                break;

            // Entering the scene tab sets the state to true and asks for a home refresh with the
            // argument 1, in addition to hiding the top bar.
            case "scene":
                mViewModel.onNetworkStateChanged(true);
                mViewModel.refreshHomes(1);
                binding.llToolBar.setVisibility(View.GONE);
                break;
            case "sq_home":
                binding.llToolBar.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

    }

    /**
     * 应用状态栏样式。
     * <p>
     * 根据是否显示引导页设置全屏状态栏颜色。
     */
    public void applyStatusBarStyle() {
        boolean showGuide = SharedPreferenceUtil.getInstance().get(Constant.guideShowKey, Boolean.FALSE);
        // Chosen by the same stored guide flag as handleReminderList: the dark color while the
        // guide can show, transparent otherwise.
        int statusBarColor = showGuide ? R.color.c_7F000000 : R.color.transparent;
        setFullStatusBar(statusBarColor);
        setBottomNavigationBarColor();
    }

    /**
     * 检查设备 Token 是否需要更新。
     * <p>
     * 本地存储的旧 Token 和当前 Token 比对，如果不一致则上传。
     */
    public final void checkDeviceToken() {
        // 从本地存储中获取之前上传过的 Token
        String deviceTokenBefore = SharedPreferenceUtil.getInstance().get("device_token_before", "");
        // 从本地存储中获取当前设备的 Token
        String deviceTokenNow = SharedPreferenceUtil.getInstance().get("device_token_current", "");

        // 如果之前的 Token 为空，或者当前 Token 和之前上传的不一致，则上传到服务器
        if (TextUtils.isEmpty(deviceTokenBefore) ||
                !deviceTokenNow.equals(deviceTokenBefore)) {
            // Both tokens come from stored preferences. For example, a stored previous token of
            // abc with a current token of abd uploads abd, while two equal non-empty tokens skip
            // the upload. A missing previous token always forces one.
            mViewModel.uploadDeviceToken(deviceTokenNow);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the scanner launch (request 100) that finished OK and carry data are
        // handled.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            String menuId = data.getStringExtra("menuId");
            String pid = data.getStringExtra("pid"); // 获取productId
            LgUtil.logVerbose("onActivityResult===================>>>menuId=" + menuId + ",pid=" + pid);

            // 如果有productId，直接查找对应的设备
            if (!TextUtils.isEmpty(pid)) {
                // A pid that maps to a known device opens that device page with the scanned menuId
                // passed as recipeId. A pid with no matching device falls back to the recipe
                // detail page.
                String deviceId = mViewModel.getDeviceIdByProductId(pid);
                if (!TextUtils.isEmpty(deviceId)) {
                    // 直接打开对应的设备
                    DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceId);
                    BaseDeviceBean baseDeviceBean = DeviceUtils.toBaseDeviceBean(deviceBean);
                    Bundle bundle = new Bundle();
                    bundle.putString("recipeId", menuId);
                    DeviceUtils.openDeviceWithBundle(this, baseDeviceBean, bundle);
                } else {
                    ARouter.getInstance().build("/recipe/RecipeDetailActivity").withString(Constant.menuIdKey, menuId).navigation();

                }
            }else if (!TextUtils.isEmpty(menuId)) {
                // With no pid, a non-empty menuId opens the recipe detail page, and a result with
                // neither does nothing.
                ARouter.getInstance().build("/recipe/RecipeDetailActivity").withString(Constant.menuIdKey, menuId).navigation();

            }
        }
    }


    /**
     * 处理返回键事件。
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 调用ViewModel处理返回键事件
        return mViewModel.handleBackKey(keyCode, event);
    }




    /**
     * Handles a new intent delivered to this already-running instance. Extras are logged first,
     * then pid and virtualId are overwritten before the NFC service check. So they change even
     * when the method returns early.
     */
    @Override
    public void onNewIntent(Intent  intent) {
        if (intent != null) {
            Bundle extras = intent.getExtras(); // 获取 Intent 中的 Bundle 数据
            if (extras != null) {
                for (String key : extras.keySet()) {  // 遍历 Bundle 中的所有键
                    LgUtil.logDebug(  "Intent extra: " + key + " = " + extras.get(key));  // 输出键值对
                }
            }
        }

        super.onNewIntent(intent);
        pid = intent.getStringExtra("pid");
        Bundle bundleExtra = intent.getBundleExtra("pid");
        virtualId = intent.getStringExtra("virtualId");
        LgUtil.logDebug("className----------onNewIntent---"+getClass().getSimpleName());
        LgUtil.logDebug("MainActivity onNewIntent");

        if (NfcManager.getInstance().getMiffyNfcService() == null) {
            return;
        }

        // Uses the presence of the extra rather than its value, so an empty virtualId still starts
        // the permission request. fromCiotNfc is refreshed only inside this branch.
        boolean hasVirualId = intent.hasExtra("virtualId");
        if (hasVirualId){
            NfcManager.getInstance().getMiffyNfcService().setOpenType("NFC");
            pid = intent.getStringExtra("pid");
            virtualId = intent.getStringExtra("virtualId");
            fromCiotNfc = intent.getBooleanExtra("isFromCiotNfc", false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PermissionUtils.getInstance().requestPermissions(MainActivity.this, this::loadHomeData, Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.BLUETOOTH_ADVERTISE,
                        Manifest.permission.BLUETOOTH_CONNECT,
                        Manifest.permission.CAMERA);
            }else{
                PermissionUtils.getInstance().requestPermissions(MainActivity.this, this::loadHomeData,Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
            }
        }
    }



    @Override
    public String getToolBarTitle() {
        return null;
    }

    /**
     * Routes granted results by request code. 124 starts the device activator and 36865 runs
     * loadHomeData. Any other code goes to the shared PermissionManager callback, if one is set,
     * after all listed permissions are checked again.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> permissions) {
        if (requestCode == 124) {
            mViewModel.startDeviceActivator(this);
        } else if (requestCode == 36865) {
            loadHomeData();
        } else {
            if (PermissionManager.getInstance().getCallback() != null) {
                if (AcpUtils.hasPermissions(this, permissions.toArray(new String[0]))) {
                    PermissionManager.getInstance().getCallback().onSuccess();
                } else {
                    PermissionManager.getInstance().getCallback().onFailed();
                }
            }
        }
    }


    @Override
    public void onRefresh() {
        // Called through the static listener set in init; it only refreshes the greeting text.
        binding.tvWarmReminder.setText(DateUtils.getGreeting(MainActivity.this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a language change made elsewhere takes effect when the user
        // returns.
        changeAppLanguage();
    }



    /**
     * 第一步：引导卡片布局
     */
    public final void layoutReminderCard(boolean hasReminder) {
        // 计算各部分高度
        int guideItemTopHeight = 0;
        // All spacing stays zero unless there is a reminder. The card's top margin then adds the
        // banner height, two title gaps, a 14dp gap and a 40dp margin. Without a reminder it is
        // just 14dp plus 65dp.
        int guideWarmTitleTopSpace = 0;
        int guideWarmTitleBottomSpace = 0;
        int guideCardTopMargin = 0;
        if (hasReminder) {
            // Banner height keeps a 150:355 ratio of the width minus 30dp. For example, on a
            // 1080px-wide 3x screen: (1080 - 90) * 150 / 355 = 418 after integer division.
            guideItemTopHeight = (screenWidth - DpUtils.dp2px(30f)) * 150 / 355;
            guideWarmTitleTopSpace = DpUtils.dp2px(28f);
            guideWarmTitleBottomSpace = DpUtils.dp2px(20f);
            guideCardTopMargin = DpUtils.dp2px(40f);
        } else {
            guideCardTopMargin = DpUtils.dp2px(65f);
        }

        int guideCardTopSpace = DpUtils.dp2px(14f);
        // Card height keeps a 414:363 ratio of the width minus 12dp. The same screen gives (1080 -
        // 36) * 414 / 363 = 1190, and the margins sum to 418 + 84 + 60 + 42 + 120 = 724 with a
        // reminder, or 42 + 195 = 237 without.
        int guideHeight = (screenWidth - DpUtils.dp2px(12f)) * 414 / 363;

        // 卡片高度
        RelativeLayout.LayoutParams layoutParamsCard = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, guideHeight);
        layoutParamsCard.leftMargin = DpUtils.dp2px(6f);     // 左、右边距
        layoutParamsCard.rightMargin = DpUtils.dp2px(6f);
        layoutParamsCard.topMargin = guideItemTopHeight + guideWarmTitleTopSpace + guideWarmTitleBottomSpace + guideCardTopSpace + guideCardTopMargin;
        binding.ivGuide1.setLayoutParams(layoutParamsCard);

        // 手指头位置
        RelativeLayout.LayoutParams layoutParamsGuideOne = new RelativeLayout.LayoutParams(
                DpUtils.dp2px(100f), DpUtils.dp2px(60f));
        // The finger is pinned to the card's bottom-right corner, 10dp up and 40dp in, so it moves
        // with the computed card.
        layoutParamsGuideOne.addRule(RelativeLayout.ALIGN_END, R.id.iv_guide_1);
        layoutParamsGuideOne.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.iv_guide_1);
        layoutParamsGuideOne.bottomMargin = DpUtils.dp2px(10f);   // 下边距
        layoutParamsGuideOne.rightMargin = DpUtils.dp2px(40f);      // 右边距
        binding.tvGuide1.setLayoutParams(layoutParamsGuideOne);

        // 点击手指关闭引导
        binding.tvGuide1.setOnClickListener(view -> dismissGuideOne(view));
    }

    /**
     * 第二步：引导卡片布局
     */
    public final void showGuideTwo() {
        // 显示布局
        binding.rlGuide2.setVisibility(View.VISIBLE);

        // 引导图高度
        int guideImageHeight = (screenWidth - DpUtils.dp2px(28f)) * 191 / 351;

        // 引导图位置
        RelativeLayout.LayoutParams layoutParamsIvGuide2 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, guideImageHeight);
        // Step two image keeps a 191:351 ratio of the width minus 28dp. A 1080px 3x screen gives
        // (1080 - 84) * 191 / 351 = 541.
        layoutParamsIvGuide2.leftMargin = DpUtils.dp2px(14f);
        layoutParamsIvGuide2.rightMargin = DpUtils.dp2px(14f);
        binding.ivGuide2.setLayoutParams(layoutParamsIvGuide2);

        // 手指头位置
        RelativeLayout.LayoutParams layoutParamsGuideTwo = new RelativeLayout.LayoutParams(
                DpUtils.dp2px(100f), DpUtils.dp2px(60f));
        // The finger is aligned to the top-right of the step two image and moved down 30dp.
        layoutParamsGuideTwo.addRule(RelativeLayout.ALIGN_END, R.id.iv_guide_2);
        layoutParamsGuideTwo.addRule(RelativeLayout.ALIGN_TOP, R.id.iv_guide_2);
        layoutParamsGuideTwo.topMargin = DpUtils.dp2px(30f);
        binding.tvGuide2.setLayoutParams(layoutParamsGuideTwo);

        // 点击手指关闭引导
        binding.tvGuide2.setOnClickListener(view -> dismissGuideTwo(view));
    }

    /**
     * 第三步：引导卡片布局
     */
    public final void showGuideThree() {
        // 显示布局
        binding.rlGuide3.setVisibility(View.VISIBLE);

        // 手指头位置
        RelativeLayout.LayoutParams layoutParamsGuideThree = new RelativeLayout.LayoutParams(
                DpUtils.dp2px(100f), DpUtils.dp2px(60f));
        // Step three has no sized image, only the finger aligned to iv_guide_3's top-right with
        // 30dp top and 14dp right margins.
        layoutParamsGuideThree.addRule(RelativeLayout.ALIGN_END, R.id.iv_guide_3);
        layoutParamsGuideThree.addRule(RelativeLayout.ALIGN_TOP, R.id.iv_guide_3);
        layoutParamsGuideThree.topMargin = DpUtils.dp2px(30f);
        layoutParamsGuideThree.rightMargin = DpUtils.dp2px(14f);
        binding.tvGuide3.setLayoutParams(layoutParamsGuideThree);

        // 点击手指关闭引导
        binding.tvGuide3.setOnClickListener(view -> dismissGuideThree(view));
    }

    /**
     * 拦截Activity启动Intent，对HTTP/HTTPS链接进行拦截处理
     */

    @Override
    public void startActivity(Intent intent, Bundle options) {
        // Activity's one-argument startActivity calls this overload with null options, so both
        // forms pass through this check; startActivityForResult does not.
        if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri data = intent.getData();
            // Matches an http or https scheme, or any URI whose text contains www, ws, tcp, rtsp
            // or rtmp anywhere.
            if (data != null && ("http".equals(data.getScheme()) || "https".equals(data.getScheme()) || data.toString().contains("www")
            || data.toString().contains("ws") || data.toString().contains("tcp")
                    || data.toString().contains("rtsp") || data.toString().contains("rtmp")
            )) {
                // shouldInterceptUri always returns true, so a matching ACTION_VIEW intent is
                // silently dropped. The only exception is an intent that carries an isBrowser
                // extra, whatever its value.
                if (shouldInterceptUri(data)) {
                    // 带有 isBrowser 标记的 Intent 不拦截
                    if (!intent.hasExtra("isBrowser")) {
                        return;
                    }
                }
            }
        }

        // Everything that did not return above, including non-VIEW intents such as the shop
        // launch, is started normally.
        super.startActivity(intent, options);
    }





/**
 * 检查是否应该拦截该URL
 *
 * @param uri 要检查的URI
 * @return true表示应该拦截，false表示不拦截
 */
public boolean shouldInterceptUri(android.net.Uri uri) {

    // Returns true for every URI, so the startActivity filter relies only on the scheme and text
    // match and the isBrowser extra.
    return true;
}

}
