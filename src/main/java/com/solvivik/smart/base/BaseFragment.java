/*
 * Fragment base that builds a view binding, attaches a ViewModel resolved from its second generic
 * argument, and manages the status bar, loading states and permission callbacks for subclasses.
 * onCreateView sets things up in this order: binding, then ViewModels, then the subclass's init,
 * then status bar colours. Extra ViewModels made through createModel or createNoShareModel are
 * kept in a list that receives pause, resume and destroy calls. The main ViewModel's action
 * LiveData drives the Gloading holder through handleLoadState. Status bar changes only apply while
 * isVisible, which is set from setUserVisibleHint, is true.
 */
package com.solvivik.smart.base;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.apkfuns.logutils.LogUtils;
import com.billy.android.loading.Gloading;
import com.gyf.immersionbar.ImmersionBar;
import com.solvivik.smart.common.BarConfig;
import com.solvivik.smart.manager.ChangeLanguageManager;
import com.solvivik.smart.manager.ViewModelManager;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.ToastUtil;
import com.solvivik.tuya.R;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseFragment<T extends ViewBinding, M extends BaseViewModel> extends Fragment implements EasyPermissions.PermissionCallbacks {

    /**
     * The parent passed to onCreateView, kept for subclasses; it may be null.
     */
    public ViewGroup container;
    public T binding;
    public M mViewModel;
    private List<BaseViewModel> models = new ArrayList<>();    // 所有ViewModel,活动生命周期时引用
    public int currentStatusBarColor;
    /**
     * Created on first use by initLoadingStatusViewIfNeed and reused after that.
     */
    public Gloading.Holder mHolder;

    /**
     * Written only by setUserVisibleHint, so it stays false until the framework calls that; both
     * setStatusBarColor methods return early while it is false.
     */
    public boolean isVisible;

    /**
     * 空数据时显示的View，子类重写
     */
    public View getEmptyView() {
        // The default null makes showEmptyView and hideEmptyView do nothing. Overrides are called
        // twice per show or hide, so they should return the same view each time.
        return null;
    }

    public void showEmptyView() {
        if(getEmptyView()!=null){
            getEmptyView().setVisibility(View.VISIBLE);
        }
    }
    public void hideEmptyView() {
        if(getEmptyView()!=null){
            getEmptyView().setVisibility(View.GONE);
        }
    }
    /**
     * Order matters: init runs after the binding and mViewModel exist, so subclasses can use both
     * there. Models added later, for example from init, are not reached by the onCreate loop.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        this.container = container;
        binding = getBinding(LayoutInflater.from(getActivity()));

        initViewModel();
        mViewModel.onCreate(getActivity());
        for(BaseViewModel model:models){
            model.onCreate(getActivity());
        }

        Log.d("className",this.getClass().getSimpleName());

        init();
        setStatusBarColor(statusBarColor(),isDarkFont(),isFitWindows());

        return binding.getRoot();
    }


    /**
     * Pause, resume and destroy are forwarded only to the models list. mViewModel is not added to
     * that list, so it receives onCreate here but not these calls.
     */
    @Override
    public void onPause() {
        super.onPause();
        for(BaseViewModel model:models){
            model.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for(BaseViewModel model:models){
            model.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for(BaseViewModel model:models){
            model.onDestroy();
        }
        // Cleared after forwarding so destroyed models are never called again.
        models.clear();
    }

    /**
     * Gets the shared instance from ViewModelManager, scoped to the host activity. The action
     * observer uses this fragment's view lifecycle as its owner, so it is removed when the view
     * is destroyed.
     */
    public void initViewModel() {
        Class<M> vm = createViewModelClass();
        if(vm==null){
            return;
        }
        mViewModel = new ViewModelManager<M>().createViewModel(vm, (AppCompatActivity) getActivity());
        mViewModel.getActonLiveData().observe(getViewLifecycleOwner(),action->{
            handleLoadState(action);
        });
    }

    /**
     * AndroidViewModelFactory.create builds a new instance on every call, bypassing any ViewModel
     * store, so the model is not shared. The contains check only stops the same object from being
     * added twice.
     */
    public <M extends BaseViewModel> M createNoShareModel(Class<M> c) {
        BaseViewModel model = new ViewModelProvider.AndroidViewModelFactory(getActivity().getApplication()).create(c);
        if (!models.contains(model)) {
            models.add(model);
        }
        return (M) model;
    }

    /**
     * Goes through ViewModelManager with the activity. If that returns an instance the list
     * already holds, the contains check keeps it from being added again, so it gets each lifecycle
     * call once.
     */
    public <M extends BaseViewModel> M createModel(Class<M> c) {
        BaseViewModel model = new ViewModelManager<M>().createViewModel(c, (AppCompatActivity) getActivity());
        if (!models.contains(model)) {
            models.add(model);
        }
        return (M) model;
    }

    /**
     * 重写以沉浸式任务栏
     *
     * @return boolean
     */
    public boolean isFitWindows() {
        return false;
    }
    /**
     * 重写以返回字体颜色
     *
     * @return boolean
     */
    public boolean isDarkFont() {
        return true;
    }

    public boolean notSetStatusColor() {
        return false;
    }


    /**
     * Skipped while hidden, detached, or when notSetStatusColor returns true. This form always
     * asks for a dark font and calls setIntegralStatusBar. The bar is made transparent and the
     * activity draws the colour, so the host must be a BaseActivity or the cast fails.
     */
    public void setStatusBarColor(int color,boolean isFitWindows) {
        if (!isVisible||getActivity() == null || notSetStatusColor()) {
            return;
        }
        LogUtils.d(this);
        ImmersionBar.with(getActivity()).fitsSystemWindows(isFitWindows).statusBarColor(R.color.transparent).statusBarDarkFont(true,0.2f).init();
        BaseActivity activity = (BaseActivity) getActivity();
        activity.setIntegralStatusBar(color);//状态栏标签颜色变化
        activity.setBottomNavigationBarColor();//App底部导航背景颜色变化

    }

    /**
     * Same guard as above, but takes darkFont from the caller and calls setFullStatusBar on the
     * activity instead.
     */
    public void setStatusBarColor(int color,boolean darkFont,boolean isFitWindows) {
        if (!isVisible||getActivity() == null || notSetStatusColor()) {
            return;
        }
        LogUtils.d(this);
        ImmersionBar.with(getActivity()).fitsSystemWindows(isFitWindows).statusBarColor(R.color.transparent).statusBarDarkFont(darkFont,0.2f).init();
        BaseActivity activity = (BaseActivity) getActivity();
        activity.setFullStatusBar(color);//状态栏标签颜色变化
        activity.setBottomNavigationBarColor();//App底部导航背景颜色变化

    }

    /**
     * isVisible is updated before the colours are reapplied so that the guard in setStatusBarColor
     * sees the new value.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LgUtil.logDebug("setUserVisibleHint="+isVisibleToUser);
        isVisible = isVisibleToUser;
        if(getActivity()==null){
            return;
        }
        setStatusBarColor(statusBarColor(),isDarkFont(),isFitWindows());
    }
    /**
     * 获取整合状态栏高度
     */
    public int setStatusBarHeight() {
        // Delegates to the host, which must be a BaseActivity.
        BaseActivity activity = (BaseActivity) getActivity();
        return activity.setStatusBarHeight();
    }

    /**
     * 重写以返回状态栏颜色
     *
     * @return int 值
     */
    public int statusBarColor() {
        return R.color.white;
    }

    /**
     * Returns quietly if the layout has no statusBarView. Otherwise the height is the status bar
     * height plus the action bar height; for example, 72 and 168 give 240.
     */
    public void setFullStatusBar() {
        View statusBarView = binding.getRoot().findViewById(R.id.statusBarView);
        if (statusBarView == null) {
            return;
        }
        BarConfig barConfig = new BarConfig(getActivity());
        ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
        // 状态栏高度加上标题栏高度
        params.height = barConfig.getStatusBarHeight() + barConfig.getActionBarHeight();
        statusBarView.setLayoutParams(params);
    }

    /**
     * Unlike the form above, this does not check for null, so the layout must contain
     * statusBarView.
     */
    public void setFullStatusBar(int res) {
        ViewGroup mContentView = (ViewGroup) binding.getRoot();
        View statusBarView = mContentView.findViewById(R.id.statusBarView);
        BarConfig barConfig = new BarConfig(getActivity());
        ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
        // 使背景能覆盖状态栏
        params.height = barConfig.getStatusBarHeight();
        statusBarView.setLayoutParams(params);
        statusBarView.setBackgroundResource(res);
    }

    /**
     * Reads the generic arguments of the direct superclass, so it only works when a subclass
     * extends BaseFragment directly with concrete types. For example, extending
     * BaseFragment<ABinding, AViewModel> gives [ABinding, AViewModel] and returns AViewModel.
     */
    public Class<M> createViewModelClass() {
        Type superclass = getClass().getGenericSuperclass();
        if (superclass != null) {
            ParameterizedType type = (ParameterizedType) superclass;
            Type[] types = type.getActualTypeArguments();
            if(types.length<1){
                return null;
            }
            return (Class<M>) types[1];
        }
        return null;
    }

    public abstract T getBinding(LayoutInflater inflater);

    public abstract void init();

    /**
     * Runs once; later calls reuse mHolder. requireActivity throws if the fragment is detached.
     * onLoadRetry is registered as the retry action.
     */
    public void initLoadingStatusViewIfNeed() {
        if (mHolder == null) {
            Gloading.Holder holder = Gloading.getDefault().wrap(requireActivity());
            holder.withRetry(this::onLoadRetry);
            mHolder = holder;
        }
    }

    /**
     * Empty by default; subclasses override it to reload.
     */
    public void onLoadRetry() {

    }

    public void showToast(String message) {
        ToastUtil.showMessageToast(getActivity(), message);
    }

    /**
     * Each show method creates the holder first if needed, so they can be called in any order.
     */
    public void showLoadFailed() {
        initLoadingStatusViewIfNeed();
        mHolder.showLoadFailed();
    }
    public void showEmpty() {
        initLoadingStatusViewIfNeed();
        mHolder.showEmpty();
    }

    public void showLoadSuccess() {
        initLoadingStatusViewIfNeed();
        mHolder.showLoadSuccess();
    }

    public void showLoading() {
        initLoadingStatusViewIfNeed();
        mHolder.showLoading();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Empty defaults; subclasses override them to react to permission results.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }


    public void changeAppLanguage() {
        ChangeLanguageManager.getInstance().attachContext(getActivity());
    }

    /**
     * Matching is exact, including spaces. Any string not listed goes to the default branch, which
     * shows success just like "loading success". For example, "show loading" shows the loading
     * view, while "empty data" leaves the current state unchanged.
     */
    private void handleLoadState(String action){
        if(action == null){
            return;
        }
        switch (action){
            case "show loading":
                showLoading();
                break;
            case " loading_failed":
                showLoadFailed();
                break;
            case "empty data":
                // 空数据时不切换加载状态
                break;
            case "loading success":
                showLoadSuccess();
                break;
            default:
                showLoadSuccess();
                break;
        }
    }
}
