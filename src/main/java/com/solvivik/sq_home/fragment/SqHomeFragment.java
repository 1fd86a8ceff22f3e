/*
 * Builds the home screen: a two-column device grid, a vertical food list fed by home data groups,
 * and an image banner, all driven by observers on the home view model. init creates a separate
 * device view model, builds the lists, registers observers and listeners, then gives the view
 * model a context. Each resume reloads homes and banners. When rooms arrive, the non-header
 * devices of the first (all devices) room fill the grid and home data is then requested, so the
 * food list follows the device load.
 * Pull-to-refresh repeats the reload and notifies a static listener shared by all instances.
 */
package com.solvivik.sq_home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.module_sq_home.R;
import com.example.module_sq_home.databinding.FragmentHomeBinding;
import com.umeng.analytics.MobclickAgent;
import com.solvivik.smart.base.BaseFragment;
import com.solvivik.smart.bean.SqHomeBannerBean;
import com.solvivik.smart.bean.UserInfoBean;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.manager.UserInfoManager;
import com.solvivik.smart.tuya.bean.BaseDeviceBean;
import com.solvivik.smart.tuya.bean.BaseRoomBean;
import com.solvivik.smart.tuya.utils.DeviceUtils;
import com.solvivik.smart.upush.helper.PushHelper;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.smart.utils.PermissionUtils;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.view.RoundLinesIndicator2;
import com.solvivik.sq_home.adapter.DeviceListAdapter;
import com.solvivik.sq_home.adapter.FoodCategoryAdapter;
import com.solvivik.sq_home.adapter.TestBannerAdapter;
import com.solvivik.sq_home.bean.HomeDataBean;
import com.solvivik.sq_home.viewmodel.DeviceViewModel;
import com.solvivik.sq_home.viewmodel.HomeViewModel;

import java.util.ArrayList;
import java.util.List;

public class SqHomeFragment extends BaseFragment<FragmentHomeBinding, HomeViewModel> {
    /**
     * Created in init without sharing; it holds the current devices and toggles device switches.
     */
    public DeviceViewModel deviceViewModel;
    public DeviceListAdapter deviceAdapter;
    public FoodCategoryAdapter foodAdapter;
    /**
     * Kept in step with the banner pages, because a page click reads the link at the same index.
     */
    public List<SqHomeBannerBean> bannerList = new ArrayList<>();
    /**
     * The same list object goes to the food adapter each time, after being cleared and refilled.
     */
    public List<HomeDataBean>homeDataList = new ArrayList<>();

    private void onBannerClick(Object data, int position) {
        // position matches the index of the picture list built from bannerList, so the link comes
        // from the entry whose picture was shown; it is passed to the web view route as the url
        // string.
        String url = bannerList.get(position).getJumpLink();
        ARouter.getInstance().build("/user/WebViewActivity")
                .withString("url", url)
                .navigation();
    }
    private void setHomeDataList(List<HomeDataBean>data){
        //设置首页食谱列表
        homeDataList.clear();
        // A null delivery empties the list instead of failing, so the food list is cleared.
        homeDataList.addAll(data == null ? new ArrayList<>() : data);
        foodAdapter.setList(homeDataList);
    }
    private void onAddDeviceClick(View view) {

        // Both add-device buttons log the same tracking event, then ask for fine and coarse
        // location permission, passing the device reload as the callback to requestPermissions.
        PushHelper.getInstance().trackActionEvent("Home", "device_add");

        PermissionUtils.getInstance().requestPermissions(getActivity(), () -> requestDevices(), "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION");
    }

    private void onAddDevicePermissionClick(View view) {

        PushHelper.getInstance().trackActionEvent("Home", "device_add");

        PermissionUtils.getInstance().requestPermissions(getActivity(), () -> requestDevicesAfterPermission(), "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION");
    }

    private void requestDevices() {
        // Requests location, then selects tab 0 on the view model; requestDevicesAfterPermission
        // runs the same two steps.
        mViewModel.requestLocation();
        mViewModel.onTabSelected(0, getActivity());

    }

    private void setBannerData(List<SqHomeBannerBean> data) {
        bannerList.clear();
        // A null delivery is treated as empty, which makes updateBanner hide the banner.
        bannerList.addAll(data == null ? new ArrayList<>() : data);
        updateBanner();
    }
    private void onRoomsLoaded(List<BaseRoomBean> data) {
        ArrayList<BaseDeviceBean> deviceList = new ArrayList<>();
        // Takes the first room, "all devices", which holds every device of the home (the rooms
        // after it list them again), skipping entries flagged as headers, so the grid gets only
        // real devices. For example, [header, lamp, plug] gives [lamp, plug].
        for (BaseRoomBean room : data.subList(0, 1)) {
            // 将房间内的设备添加到列表中
            for (BaseDeviceBean deviceBean : room.getDeviceList()) {
                if (!deviceBean.isHeader()) {
                    deviceList.add(deviceBean);
                }
            }
        }

        // The same list goes to the device view model and the adapter, and home data is requested
        // only after the grid is filled.
        deviceViewModel.setDevices(deviceList);
        binding.llEmpty.setVisibility(deviceList.isEmpty() ? View.VISIBLE : View.GONE);
        deviceAdapter.setList(deviceList);
        mViewModel.loadHomeDataList();
    }
    private void appendDevices(List<BaseDeviceBean> deviceList) {
        // Adds the delivered devices to the adapter's own data list in place and sets it again, so
        // repeated deliveries accumulate; onRoomsLoaded is what replaces the whole list.
        List<BaseDeviceBean> localList = deviceAdapter.getData();
        localList.addAll(deviceList);
        deviceAdapter.setList(localList);
    }
    private void onDeviceChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only clicks on the ivSwitch child toggle a switch, and the view is cast to ImageView, so
        // ivSwitch must be one.
        if (view.getId() == R.id.ivSwitch) {
            ImageView imageView = (ImageView) view;
            BaseDeviceBean baseBean = (BaseDeviceBean) adapter.getItem(position);
            deviceViewModel.toggleSwitch(baseBean, imageView);
        }

    }

    private void onDeviceItemClick(BaseQuickAdapter adapter, View view, int position) {
        int itemType = adapter.getItemViewType(position);
        // Only items with view type -100 open a device; clicks on other types do nothing. Before
        // opening, the stored menu id and recipe name are overwritten with empty strings and
        // location is requested.
        if (itemType == -100) {
            SharedPreferenceUtil.getInstance().put(Constant.menuIdKey, "");
            SharedPreferenceUtil.getInstance().put(Constant.recipeNameKey, "");

            mViewModel.requestLocation();

            BaseDeviceBean baseDeviceBean = (BaseDeviceBean) adapter.getData().get(position);

            Bundle bundle = new Bundle();

            UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();

            // The user id goes into the bundle only when user info exists; otherwise the device
            // opens with an empty bundle.
            if (userInfoBean != null) {
                bundle.putString("extra_user_id", userInfoBean.getUserid());
            }

            DeviceUtils.openDeviceWithBundle(getActivity(), baseDeviceBean, bundle);

        }
    }
    /**
     * 刷新数据
     */
    private void onRefreshData() {
        refreshHomeData();
        // The spinner is hidden at once, without waiting for the reload started by refreshHomeData
        // to finish.
        binding.swipeRefreshLayout.setRefreshing(false);
        if (warmReminderListener != null) {
            warmReminderListener.onRefresh();
        }
    }
    /**
     * 在权限已获得的基础上请求设备
     */
    private void requestDevicesAfterPermission() {
        mViewModel.requestLocation();
        mViewModel.onTabSelected(0, getActivity());
    }
    public interface WarmReminderRefreshListener {
        void onRefresh();
    }

    /**
     * Static, so one listener is shared by all instances and outlives any single fragment; setting
     * a new one replaces the old.
     */
    public static WarmReminderRefreshListener warmReminderListener;

    public static void setWarmReminderRefreshListener(WarmReminderRefreshListener listener) {
        warmReminderListener = listener;
    }
    public final void refreshHomeData(){
        // Results come back through the room list and banner observers registered in initListener.
        mViewModel.refreshHomes(0);
        mViewModel.loadBanners();
    }
    @Override
    public FragmentHomeBinding getBinding(@NonNull LayoutInflater inflater) {
        return FragmentHomeBinding.inflate(inflater);
    }

    public final void updateBanner() {
        // 左右边距各15dp，Banner宽度即屏幕宽度减去左右边距，宽:高 = 355:150
        int bannerWidth = (int) (DpUtils.getScreenWidth() - DpUtils.dp2px(30));
        int bannerHeight = (int) (bannerWidth * 150f / 355f);

        // 重新设置Banner的布局参数
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                bannerHeight);

        layoutParams.bottomMargin = DpUtils.dp2px(17);
        // New params replace the banner's layout params; the 15dp padding on each side matches the
        // 30dp taken off the width.
        binding.banner.setLayoutParams(layoutParams);
        binding.banner.setPadding(DpUtils.dp2px(15), 0, DpUtils.dp2px(15), 0);


        // 设置Banner数据
        List<String> imageUrls = new ArrayList<>();
        // With no entries the banner is hidden and its adapter is left as it was.
        if (bannerList.isEmpty()) {
            binding.banner.setVisibility(View.GONE);
        } else {
            binding.banner.setVisibility(View.VISIBLE);

            for (int i = 0; i < bannerList.size(); i++) {
                imageUrls.add(bannerList.get(i).getPicture());
            }
            // A new adapter is built from the picture urls on every update, and its click listener
            // is attached after the setup chain.
            com.youth.banner.adapter.BannerAdapter adapter1 = new TestBannerAdapter(imageUrls);
            binding.banner.addBannerLifecycleObserver(this)
                    .setAdapter(adapter1)
                    .setIndicator(new RoundLinesIndicator2(requireActivity()))
                    .setIndicatorWidth(DpUtils.dp2px(5.5f), DpUtils.dp2px(5.5f))
                    .setIndicatorHeight(DpUtils.dp2px(5.5f))
                    .setIndicatorNormalColor(getResources().getColor(R.color.white))
                    .setIndicatorSpace(DpUtils.dp2px(6))
                    .setBannerRound(DpUtils.dp2px(10))
                    .setIndicatorGravity(2)
                    .setIndicatorSelectedColor(getResources().getColor(R.color.main_theme_color));
            // The click position indexes bannerList, which is why the picture list above is built
            // in bannerList order.
            adapter1.setOnBannerListener((data, position) -> onBannerClick(data, position));
        }
    }

    @Override
    public void init() {
        // initView must build both adapters before initListener runs, because initListener
        // attaches listeners to them.
        deviceViewModel = createNoShareModel(DeviceViewModel.class);
        initView();
        initListener();
        mViewModel.setContext(requireContext());
    }
    public final void initListener(){
        // Observers are bound to this fragment's lifecycle, so deliveries stop when it is
        // destroyed.
        mViewModel.getHomeDataLiveDataOf().observe(this, homeDataBeans -> setHomeDataList(homeDataBeans));
        mViewModel.getBannerLiveData().observe(this, data -> setBannerData(data));

        foodAdapter.setOnItemChildClickListener((adapter, view, position) -> {

        });
        mViewModel.getRoomListLiveData().observe(this, data -> onRoomsLoaded(data));
        // Device lists delivered here append to whatever onRoomsLoaded last set.
        mViewModel.getDeviceListLiveData().observe(this, deviceList -> appendDevices(deviceList));
        deviceAdapter.setOnItemClickListener((adapter, view, position) -> onDeviceItemClick(adapter, view, position));
        deviceAdapter.setOnItemChildClickListener((adapter, view, position) -> onDeviceChildClick(adapter, view, position));

        binding.swipeRefreshLayout
                .setColorSchemeColors(getResources().getColor(R.color.color_brand_gradient_start), getResources().getColor(R.color.color_brand_gradient_end));
        binding.swipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        binding.tvAddEmptyDevice.setOnClickListener(view -> onAddDevicePermissionClick(view));
        binding.tvAddDevice.setOnClickListener(view -> onAddDeviceClick(view));
    }
    public final void initView(){
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        binding.rvList.setLayoutManager(layoutManager);
        // Two-column grid. The adapter is then given a fresh empty list, so getData in
        // appendDevices returns a list the adapter holds.
        deviceAdapter=new DeviceListAdapter(new ArrayList<>(), 1);
        binding.rvList.setAdapter(deviceAdapter);
        deviceAdapter.setNewInstance(new ArrayList<>());

        foodAdapter = new FoodCategoryAdapter();
        // The food list is vertical and uses the foodAdapter created just above.
        binding.horizontalRecyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        binding.horizontalRecyclerView.setAdapter(foodAdapter);
    }
    @Override
    public int statusBarColor() {
        // Uses the semi-transparent color while the guide flag is stored as true, otherwise
        // transparent; the flag reads false when it was never stored.
        return SharedPreferenceUtil.getInstance().get(Constant.guideShowKey, false)? R.color.c_7F000000:R.color.transparent;
    }

    /**
     * fragment从前台到后台调用
     */
    @Override
    public void onPause() {
        super.onPause();

        // Paired with onPageStart in onResume, so the Home page visit is timed from resume to
        // pause.
        MobclickAgent.onPageEnd("Home");

    }


    @Override
    public void onResume() {
        super.onResume();
        // Data reloads on every resume, which also covers the first display after init.
        refreshHomeData();
        mViewModel.checkNewMessage();

        MobclickAgent.onPageStart("Home");

    }
    /**
     * 设置fragment的可见状态
     *
     * @param v
     */
    @Override
    public void setUserVisibleHint(boolean v) {
        super.setUserVisibleHint(v);
        // The null check covers calls that arrive before mViewModel is assigned.
        if (v && mViewModel != null) {
            // 重新获取消息状态
            mViewModel.checkNewMessage();
        }
    }


}
