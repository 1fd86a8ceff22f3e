/*
 * Base activity that subclasses parameterize with a ViewBinding type T and a view model type M.
 * onCreate inflates the binding, reads M from the generic superclass, creates the view model and
 * wires an optional title bar before calling the subclass's init. The view model and any extra
 * models from createModel get the resume, pause, destroy and new-intent callbacks. The view
 * model's action LiveData drives a blocking loading dialog and the Gloading state views. The class
 * also forces portrait orientation, applies the app language on create and resume, and offers
 * status-bar, toolbar, toast, keyboard and permission helpers.
 */
package com.solvivik.smart.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.billy.android.loading.Gloading;
import com.solvivik.smart.common.AppManager;
import com.solvivik.smart.common.BarConfig;
import com.solvivik.smart.common.Constants;
import com.solvivik.smart.listener.ToolBarListener;
import com.solvivik.smart.manager.ChangeLanguageManager;
import com.solvivik.smart.manager.ViewModelManager;
import com.solvivik.smart.utils.DisplayUtil;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.smart.utils.LanguageUtil;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.StatusBarUtil;
import com.solvivik.smart.utils.ToastUtil;
import com.solvivik.smart.view.BaseTitleBarWidget;
import com.solvivik.smart.view.TitleBar;
import com.solvivik.tuya.R;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseActivity<T extends ViewBinding, M extends BaseViewModel> extends AppCompatActivity implements ToolBarListener, EasyPermissions.PermissionCallbacks {

    /**
     * Extra view models registered through createModel; they share this activity's lifecycle
     * callbacks with mViewModel.
     */
    private List<BaseViewModel> models = new ArrayList<>();
    public T binding;
    public Gloading.Holder mHolder;
    public M mViewModel;
    public BaseTitleBarWidget toolBar;

    public ChatUnReadCallBack chatUnReadCallBack;
    public ShopCallBack shopCallBack;
    private AlertDialog loadingDialog;
    public View toolbarView;
    public String TAG;

    @Override
    public Resources getResources() {
        // Resources are routed through DisplayUtil on every call, with the same argument used to
        // wrap the base context in attachBaseContext.
        return DisplayUtil.getResources(this, super.getResources(), 1);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The base context is replaced before super.attachBaseContext, so every later lookup
        // through it sees the wrapped configuration.
        newBase = DisplayUtil.wrapContext(newBase, 1);
        super.attachBaseContext(newBase);
    }

    /**
     * 绑定ViewBinding
     */
    public abstract T getBinding(LayoutInflater inflater);

    /**
     * init方法 加载数据
     */
    public abstract void init();

    /**
     * 将应用语言切换为简体中文
     */
    public void changeAppLanguage() {
        // Applied to the whole Application rather than only this activity, and repeated on every
        // onResume, so a language set elsewhere is overwritten when this screen returns.
        LanguageUtil.changeAppLanguage(this.getApplication(), Locale.CHINA);
        ChangeLanguageManager.getInstance().attachContext(this);

    }

    public abstract String getToolBarTitle();

    @Override
    public void onRightClick(View v){}

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = getClass().getSimpleName();
        // The theme is set after super.onCreate but before setContentView, so views inflated from
        // the binding pick it up.
        setTheme(R.style.MyAppTheme);
        Log.d("className", getClass().getSimpleName());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        changeAppLanguage();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The binding must exist before setContentView, and before initToolBar and
        // initLoadingStatusViewIfNeed, which search its root.
        binding = getBinding(LayoutInflater.from(this));
        StatusBarUtil.setToolbarStatusBar(this);
        //内容区域
        setContentView(binding.getRoot());
        //初始化viewModel
        initViewModel();
        // The view model is created and sent onCreate before init, so subclass code in init can
        // use mViewModel.
        mViewModel.onCreate(this);
        //初始化toolBar
        initToolBar();
        init();
        // The activity is registered with AppManager only after init returns.
        AppManager.getInstance().pushActivity(this);
        setBottomNavigationBarColor();
    }

    public void setBottomNavigationBarColor() {
        // setNavigationBarColor exists only from Lollipop on; older devices keep their default bar
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setNavigationBarColor(getResources().getColor(R.color.main_bg));
        }
    }

    @Override
    public void startActivity(Intent intent) {
        LgUtil.logDebug("intent=" + intent.getExtras());
        super.startActivity(intent);
    }

    private void retryLoad() {
        onLoadRetry();
    }

    public void onLoadRetry() {

    }

    /**
     * Maps the action strings posted by the view model to loading UI. "empty data" deliberately
     * does nothing, null is ignored, and any unknown string shows the content as loaded.
     */
    private void handleLoadingState(String loadingState) {
        if (loadingState == null) {
            return;
        }
        switch (loadingState) {
            case "loading success":
                stopDialogLoading();
                break;
            case "empty data":
                break;
            case "show loading":
                showLoadingDialog();
                break;
            case "has_data":
                showLoadSuccess();
                break;
            case " loading_failed":
                showLoadFailed();
                break;
            default:
                showLoadSuccess();
                break;
        }
    }

    public void showLoading() {
        initLoadingStatusViewIfNeed();
        mHolder.showLoading();
    }

    public void showLoadingDialog() {
        // While a dialog is already showing, further calls are ignored, so repeated "show loading"
        // actions never stack dialogs.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        loadingDialog = new AlertDialog.Builder(this).create();  //新建builder
        WindowManager.LayoutParams layoutParams = loadingDialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        loadingDialog.getWindow().setAttributes(layoutParams);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable()); //设置window背景，默认的背景会有Padding值，不能全屏。当然不一定要是透明，你可以设置其它背景，替换默认的背景。
        loadingDialog.setCancelable(false);
        // The back and search keys are consumed so the user cannot dismiss the dialog with them;
        // every other key passes through.
        loadingDialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            } else {
                return false;
            }
        });
        loadingDialog.show();
        // AlertDialog builds its own layout the first time it is shown, so the custom layout is
        // set after show to replace it.
        loadingDialog.setContentView(R.layout.loading_dialog);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    public void stopDialogLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();

        }
    }

    /**
     * Wraps the root's second child (index 1), so state views need a layout whose root is a
     * ViewGroup with at least two children. The holder is created once and reused, and its retry
     * action calls onLoadRetry.
     */
    public void initLoadingStatusViewIfNeed() {
        if (mHolder == null) {
            ViewGroup viewGroup = (ViewGroup) binding.getRoot();
            Gloading.Holder holder = Gloading.getDefault().wrap(viewGroup.getChildAt(1));
            holder.withRetry(this::retryLoad);
            mHolder = holder;
        }
    }

    public void showLoadSuccess() {
        initLoadingStatusViewIfNeed();
        mHolder.showLoadSuccess();
    }

    public void showLoadFailed() {
        initLoadingStatusViewIfNeed();
        mHolder.showLoadFailed();
    }

    public void showEmpty() {
        initLoadingStatusViewIfNeed();
        mHolder.showEmpty();
    }

    private void initToolBar() {
        // A layout without R.id.toolbar leaves toolBar null, which turns every toolbar setter
        // below into a no-op.
        toolbarView = binding.getRoot().findViewById(R.id.toolbar);
        if (toolbarView != null) {
            toolBar = new TitleBar(toolbarView);
            // getToolBarTitle's text goes to the title bar's setRightText.
            toolBar.setRightText(getToolBarTitle());
            toolBar.setListener(this);
        }

    }

    public void initViewModel() {
        Class<M> viewModelClazz = createViewModelClass();
        if (viewModelClazz == null) {
            return;
        }
        // The view model comes from ViewModelManager bound to this activity. Its action LiveData
        // is observed with this activity as lifecycle owner, and the "device_id" intent extra is
        // handed over, possibly null.
        mViewModel = new ViewModelManager<M>().getViewModel(viewModelClazz, this);
        mViewModel.getActonLiveData().observe(this, this::handleLoadingState);
        mViewModel.setDevId(getIntent().getStringExtra("device_id"));
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mViewModel.onNewIntent(intent);
        // The primary view model is told first, then each extra model in the order it was
        // registered; onResume, onPause and onDestroy follow the same order.
        for (BaseViewModel baseViewModel : models) {
            baseViewModel.onNewIntent(intent);
        }
    }

    /**
     * A model is added to the list only if it is not already there, so calling this twice for the
     * same instance does not deliver lifecycle callbacks to it twice.
     */
    public <M extends BaseViewModel> M createModel(Class<M> clazz) {
        BaseViewModel baseViewModel = new ViewModelManager<M>().getViewModel(clazz, this);
        if (!models.contains(baseViewModel)) {
            models.add(baseViewModel);
        }
        return (M) baseViewModel;
    }

    @SuppressWarnings("unchecked")

    public Class<M> createViewModelClass() {
        // Reads the type arguments of the direct generic superclass. For example, Foo extends
        // BaseActivity<FooBinding, FooModel> yields FooModel.class from index 1.
        ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
        if (type != null) {
            Type[] types = type.getActualTypeArguments();
            if (types.length < 1) {
                return null;
            }
            return (Class<M>) types[1];
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        changeAppLanguage();
        mViewModel.onResume();
        for (BaseViewModel baseViewModel : models) {
            baseViewModel.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mViewModel.onPause();
        for (BaseViewModel baseViewModel : models) {
            baseViewModel.onPause();
        }
    }

    @Override
    public void onDestroy() {
        stopDialogLoading();
        super.onDestroy();
        mViewModel.onDestroy();
        for (BaseViewModel baseViewModel : models) {
            baseViewModel.onDestroy();
        }
    }

    public void showToast(String msg) {
        ToastUtil.showMessageToast(this, msg);
    }

    public void showToast(int resId) {
        ToastUtil.showToastResource(this, resId);
    }

    public void setShopCallBack(ShopCallBack shopCallBack) {
        this.shopCallBack = shopCallBack;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable @org.jetbrains.annotations.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the primary view model receives activity results; models from createModel do not.
        mViewModel.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBack(View v) {
        finish();
    }


    /**
     * Sizes the statusBarView to the real status bar height and returns it. Without that view
     * nothing changes and dp2px(10) is returned instead.
     */
    public int setStatusBarHeight() {
        View statusView = ((ViewGroup) binding.getRoot()).findViewById(R.id.statusBarView);

        if (statusView == null) {
            return DpUtils.dp2px(10);
        }
        BarConfig config = new BarConfig(this);
        ViewGroup.LayoutParams params = statusView.getLayoutParams();
        params.height = config.getStatusBarHeight();
        statusView.setLayoutParams(params);
        return params.height;
    }

    public void setFullStatusBar(int color) {
        setStatusBarHeight();
        View statusView = ((ViewGroup) binding.getRoot()).findViewById(R.id.statusBarView);
        if (statusView == null) {
            return;
        }
        // Here color is a drawable or colour resource id, passed to setBackgroundResource.
        // setIntegralStatusBar instead expects a colour value.
        statusView.setBackgroundResource(color);
    }


    /**
     * 设置状态栏占位View的高度和背景色
     */
    public void setIntegralStatusBar(int color) {
        View statusView = ((ViewGroup) binding.getRoot()).findViewById(R.id.statusBarView);
        if (statusView == null) {
            return;
        }
        BarConfig config = new BarConfig(this);
        ViewGroup.LayoutParams params = statusView.getLayoutParams();
        params.height = config.getStatusBarHeight();
        statusView.setLayoutParams(params);
        statusView.setBackgroundColor(color);
    }

    /**
     * toolBar的功能设置
     */

    //设置toolBar背景
    public void setToolBarBackground(int color) {
        // The value is handed to the title bar's setLeftIcon.
        if (toolBar == null) {
            return;
        }
        toolBar.setLeftIcon(color);
    }

    //设置右边文字
    public void setRightText(String text) {
        if (toolBar == null) {
            return;
        }
        // These setters pass through to differently named TitleBar methods: setRightText calls
        // setTitle, setTitleText calls setRightText, and setBackIcon calls setRightIcon.
        toolBar.setTitle(text);
    }

    //设置右边文字颜色
    public void setRightTextColor(int color) {
        if (toolBar == null) {
            return;
        }
        toolBar.setTitleResId(color);
    }

    //设置文字文字可见性
    public void setRightVisible(boolean visible) {
        if (toolBar == null) {
            return;
        }
        toolBar.setTitleVisible(visible);
    }

    public void setRightUnreadVisible(boolean visible) {
        if (toolBar == null) {
            return;
        }
        toolBar.setBackEnabled(visible);
    }

    public void setBackColor(int color) {
        if (toolBar == null) {
            return;
        }
        toolBar.setBackIcon(color);
    }

    public void setTitleText(String text) {
        if (toolBar == null) {
            return;
        }
        toolBar.setRightText(text);
    }

    public void setBackIcon(int url) {
        if (toolBar == null) {
            return;
        }
        toolBar.setRightIcon(url);
    }

    //隐藏Toolbar的图标显示
    public void hideBackIcon() {
        if (toolBar == null) {
            return;
        }
        toolBar.setRightIcon(0);
    }

    public void setChatUnReadCallBack(ChatUnReadCallBack chatUnReadCallBack) {
        this.chatUnReadCallBack = chatUnReadCallBack;
    }

    public interface ChatUnReadCallBack {
    }

    public void hideSoftInout(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (editText != null) {
            // Uses the edit text's window token; with a null edit text the keyboard is left as it
            // is.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0); //隐藏键盘
        }
    }

    public interface ShopCallBack {}

    public View getEmptyView() {
        // Returns null by default, which makes showEmptyView and hideEmptyView no-ops until a
        // subclass returns a view.
        return null;
    }

    public void showEmptyView() {
        if (getEmptyView() != null) {
            getEmptyView().setVisibility(View.VISIBLE);
        }
    }

    public void hideEmptyView() {
        if (getEmptyView() != null) {
            getEmptyView().setVisibility(View.GONE);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    /**
     * versionCode 为 4 或 8 时重新设置状态栏和toolBar背景
     */
    public void initBeePlanetStatus() {
        // For these two version codes only, the status bar style is applied again and the
        // app_bar_bg colour is passed to setToolBarBackground.
        if (Constants.versionCode == 4 || Constants.versionCode == 8) {
            StatusBarUtil.setToolbarStatusBar(this);
            setToolBarBackground(getResources().getColor(R.color.app_bar_bg));
        }
    }
}
