/*
 * Drives the Wi-Fi step of adding a device. The user sees the current SSID, enters a password and
 * starts provisioning, and the screen then follows the progress numbers published by
 * WifiConnectViewModel. init reads the pid and virtualId extras into the view model, registers the
 * settings launcher, wires the buttons and starts observing. After that, each progress value
 * switches between three sub-layouts: password input, connecting animation and result. The
 * connecting view keeps two endlessly rotating rings plus one step animator that moves from icon
 * to icon as steps 2 to 4 arrive, so those steps rely on step 1 having created it. The result's
 * buttons open the device's panel or finish after success, and go back to the home screen or to
 * the password input after a failure.
 */
package com.solvivik.module.connect.activity;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.solvivik.module.connect.R;
import com.solvivik.module.connect.databinding.ActivityWifiConnectBinding;
import com.solvivik.module.connect.viewmodel.WifiConnectViewModel;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.tuya.utils.DeviceUtils;
import com.solvivik.smart.utils.ToastUtil;

import java.util.Arrays;
import java.util.List;

/**
 * @Description: 添加设备时连接WIFI界面
 */
public class WifiConnectActivity extends BaseActivity<ActivityWifiConnectBinding, WifiConnectViewModel> {
    /**
     * Registered in init; launching Wi-Fi settings through it makes onSettingsResult run when the
     * user comes back.
     */
    public ActivityResultLauncher<Intent> activityResultLauncher;

    /**
     * Ring animators repeat forever once started, so they keep running until cancelAnimators or
     * showConnectResult cancels them.
     */
    public ObjectAnimator ringAnimatorOne;
    public ObjectAnimator ringAnimatorTwo;
    public ObjectAnimator animatorThree;
    public ObjectAnimator animatorFour;
    public ObjectAnimator animatorFive;
    public ObjectAnimator animatorSix;
    /**
     * Loaded from an animator resource in startConnectingAnimation and reused for every step by
     * changing its target; it is null until step 1 has run.
     */
    public Animator stepAnimator;

    /**
     * The result data is ignored; coming back from settings is only a cue to reload, since the
     * user may have joined another network there.
     */
    private void onSettingsResult(ActivityResult result) {
        // 从WiFi设置页返回后刷新WiFi信息
        mViewModel.loadWifiInfo(this);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    public String getToolBarTitle() {
        return "";
    }

    private void onOpenWifiSettingsClick(View view) {
        openWifiSettings();
    }

    /** Opens the paired device's panel, as the home tab's device row does. */
    private void onOpenPanelClick(View view) {
        DeviceUtils.openDevice(this, DeviceUtils.toBaseDeviceBean(mViewModel.device));
    }

    private void onBackToHomeClick(View view) {
        ARouter.getInstance().build("/home/HomeActivity").navigation();
        finish();
    }

    private void onDoneClick(View view) {
        finish();
    }

    private void onRetryClick(View view) {
        showWifiInputPage();
    }

    /**
     * The password is read straight from the EditText. An empty field is passed on as an empty
     * string, and any check is left to startProvisioning.
     */
    private void onConnectClick(View view) {

        getPasswordText();

        mViewModel.startProvisioning(this, binding.layoutWifiConnectInputPassword.etPassword.getText().toString());
    }

    /**
     * Both observers are bound to this activity's lifecycle, so updates stop after it is
     * destroyed. SSID text goes to showMessage and progress numbers go to onStepChanged.
     */
    public final void observeViewModel() {
        mViewModel.getSsidData().observe(this, this::showMessage);
        mViewModel.getProgressData().observe(this, this::onStepChanged);
    }

    private void showMessage(String message) {
        binding.layoutWifiConnectInputPassword.tvWifiName.setText(message);
    }

    /**
     * Maps a progress number to a screen state, and values other than -1, 0 to 4 and 100 change
     * nothing. Steps 2 to 4 call into stepAnimator, so they expect step 1 to have arrived first.
     */
    private void onStepChanged(Integer step) {
        ToastUtil.showMessageToast(this, "step:" + step);
        switch (step) {
            case -1:
                // 配网失败，显示失败界面
                showConnectResult(false);
                break;
            case 0:
                // 显示WiFi密码输入界面
                showWifiInputPage();
                break;
            case 1:
                // 开始配网，开始动画
                startConnectingAnimation();
                break;
            case 2:
                // 第一步结束，开始第二步的动画
                showStep2Done();
                break;
            case 3:
                // 第二步结束，开始第三步动画
                showStep3Done();
                break;
            case 4:
                // 第三步结束，开始第四步动画
                showStep4Done();
                break;
            case 100:
                // 配网流程完毕，展示配网结果
                showConnectResult(true);
                break;
            default:
                break;
        }
    }

    public final void openWifiSettings() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        activityResultLauncher.launch(intent);
    }

    @Override
    public ActivityWifiConnectBinding getBinding(LayoutInflater inflater) {
        return ActivityWifiConnectBinding.inflate(inflater);
    }

    public final Editable getPasswordText() {
        return binding.layoutWifiConnectInputPassword.etPassword.getText();
    }

    /**
     * Cancelling first stops the rotating rings before the connecting layout is hidden, so going
     * back to input after an earlier attempt leaves no ring spinning.
     */
    public final void showWifiInputPage() {

        cancelAnimators();

        binding.layoutWifiConnecting.getRoot().setVisibility(View.GONE);

        binding.layoutWifiConnectResult.getRoot().setVisibility(View.GONE);

        binding.layoutWifiConnectInputPassword.getRoot().setVisibility(View.VISIBLE);
    }

    public final void showConnectResult(boolean success) {

        // Animators that were never created are still null, so null entries are skipped rather
        // than cancelled.
        List<ObjectAnimator> animatorList = Arrays.asList(ringAnimatorTwo, ringAnimatorOne, animatorThree, animatorFour, animatorFive, animatorSix);
        for (int i=0; i<animatorList.size(); i++) {
            if (animatorList.get(i) != null) {
                animatorList.get(i).cancel();
            }
        }

        binding.layoutWifiConnecting.getRoot().setVisibility(View.GONE);

        binding.layoutWifiConnectResult.getRoot().setVisibility(View.VISIBLE);

        // The success flag chooses every label at once. Success hides retry and shows open-panel
        // and done, while failure shows retry with back-to-home and retry labels.
        binding.layoutWifiConnectResult.tvWifiConnectResult.setText(success ? R.string.config_add_success : R.string.ty_activator_add_device_failure);

        Drawable drawable = success ? ContextCompat.getDrawable(this, R.drawable.icon_connect_success) : ContextCompat.getDrawable(this, R.drawable.icon_connect_failed);
        // The icon is set as the top compound drawable so it sits above the title text at its
        // intrinsic size.
        binding.layoutWifiConnectResult.tvWifiConnectResult.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

        binding.layoutWifiConnectResult.tvWifiConnectMsg.setVisibility(success ? View.GONE : View.VISIBLE);
        binding.layoutWifiConnectResult.btnWifiConnectResultStart.setText(success ? R.string.open_panel : R.string.back_to_home);
        binding.layoutWifiConnectResult.btnWifiConnectResultEnd.setText(success ? R.string.done : R.string.kd_common_retry);
        binding.layoutWifiConnectResult.btnWifiConnectResultStart.setOnClickListener(success ? this::onOpenPanelClick : this::onBackToHomeClick);
        binding.layoutWifiConnectResult.btnWifiConnectResultEnd.setOnClickListener(success ? this::onDoneClick : this::onRetryClick);

    }

    /**
     * Runs on step 1. It swaps the input layout for the connecting one and animates stepOneIcon as
     * the first step in progress.
     */
    public final void startConnectingAnimation() {

        binding.layoutWifiConnectInputPassword.getRoot().setVisibility(View.GONE);

        binding.layoutWifiConnecting.getRoot().setVisibility(View.VISIBLE);

        binding.layoutWifiConnecting.tvWifiConnectingTitle.setText(R.string.activator_addDevice_title);
        // The rings turn in opposite directions, one full turn every 2000 ms, repeating until
        // cancelled.
        ringAnimatorOne = ObjectAnimator.ofFloat(binding.layoutWifiConnecting.ivWifiConnectingBg, "rotation", 0, 360);
        ringAnimatorOne.setDuration(2000);
        ringAnimatorOne.setRepeatCount(ObjectAnimator.INFINITE);
        ringAnimatorOne.start();

        ringAnimatorTwo = ObjectAnimator.ofFloat(binding.layoutWifiConnecting.ivWifiConnectingRing, "rotation", 360, 0);
        ringAnimatorTwo.setDuration(2000);
        ringAnimatorTwo.setRepeatCount(ObjectAnimator.INFINITE);
        ringAnimatorTwo.start();

        stepAnimator = AnimatorInflater.loadAnimator(this, R.animator.rotate_wifi_connecting_step);
        stepAnimator.setTarget(binding.layoutWifiConnecting.ivWifiConnectingStep1);
        stepAnimator.start();
    }

    /**
     * On step 2 the animator is ended, which jumps it to its final values. stepOneIcon is then
     * shown as done and stepTwoIcon as waiting, and the same animator is retargeted and restarted.
     * Steps 3 and 4 repeat this one icon further along; for example, step 3 marks stepTwoIcon done
     * and animates stepThreeIcon.
     */
    public final void showStep2Done() {
        stepAnimator.end();
        Glide.with(this)
                .load(R.drawable.icon_wifi_connecting_done)
                .into(binding.layoutWifiConnecting.ivWifiConnectingStep1);

        Glide.with(this)
                .load(R.drawable.icon_wifi_connecting_wait)
                .into(binding.layoutWifiConnecting.ivWifiConnectingStep2);

        stepAnimator.setTarget(binding.layoutWifiConnecting.ivWifiConnectingStep2);
        stepAnimator.start();
    }

    public final void showStep3Done() {
        stepAnimator.end();
        Glide.with(this)
                .load(R.drawable.icon_wifi_connecting_done)
                .into(binding.layoutWifiConnecting.ivWifiConnectingStep2);

        Glide.with(this)
                .load(R.drawable.icon_wifi_connecting_wait)
                .into(binding.layoutWifiConnecting.ivWifiConnectingStep3);

        stepAnimator.setTarget(binding.layoutWifiConnecting.ivWifiConnectingStep3);
        stepAnimator.start();
    }

    public final void showStep4Done() {
        stepAnimator.end();
        Glide.with(this)
                .load(R.drawable.icon_wifi_connecting_done)
                .into(binding.layoutWifiConnecting.ivWifiConnectingStep3);

        Glide.with(this)
                .load(R.drawable.icon_wifi_connecting_wait)
                .into(binding.layoutWifiConnecting.ivWifiConnectingStep4);

        stepAnimator.setTarget(binding.layoutWifiConnecting.ivWifiConnectingStep4);
        stepAnimator.start();
    }

    /**
     * Covers the six ObjectAnimator fields. Null entries are skipped, so calling this before any
     * animation started, or calling it twice, just does nothing for those fields.
     */
    public final void cancelAnimators() {

        List<ObjectAnimator> animatorList = Arrays.asList(ringAnimatorTwo, ringAnimatorOne, animatorThree, animatorFour, animatorFive, animatorSix);
        for (int i=0; i<animatorList.size(); i++) {
            if (animatorList.get(i) != null) {
                animatorList.get(i).cancel();
            }
        }
    }

    @Override
    public void init() {
        // Either extra may be absent, in which case getStringExtra hands null to the view model.
        final Intent intent = getIntent();
        if (intent != null) {
            mViewModel.setDeviceUuid(intent.getStringExtra("pid"));
            mViewModel.onInputChanged(intent.getStringExtra("virtualId"));
        }

        // Registration has to happen before the activity reaches STARTED, as the Activity Result
        // API requires, so it is done here and not at click time.
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onSettingsResult);

        // 初始化界面
        initView();

        // 观察viewModel数据
        observeViewModel();
    }

    /**
     * Only wires listeners here; which sub-layout is visible is decided later by the progress
     * observer.
     */
    public final void initView() {

        // 初始化标题栏
        binding.wifiConnectActionbar.setIbtnStartClickListener(this::onBackClick);

        // 打开WiFi设置按钮点击
        binding.layoutWifiConnectInputPassword.btnChangeWifi.setOnClickListener(this::onOpenWifiSettingsClick);

        // 确认连接按钮点击
        binding.layoutWifiConnectInputPassword.btnNext.setOnClickListener(this::onConnectClick);

        // 密码显示/隐藏勾选
        binding.layoutWifiConnectInputPassword.ibtnHideShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // The text is read before the input type changes, because changing the type can
                // move the cursor. Its length then puts the cursor back at the end; for example,
                // an eight-character password leaves the cursor at position 8.
                Editable editable = getPasswordText();
                //更改默认的隐藏密码模式，显示输入框内容
                binding.layoutWifiConnectInputPassword.etPassword.setInputType(isChecked ?
                        InputType.TYPE_CLASS_TEXT :
                        (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD));
                //切换后将EditText光标置于末尾
                binding.layoutWifiConnectInputPassword.etPassword.setSelection(editable.length());


            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops the infinitely repeating rings, which would otherwise keep
        // animating views of a destroyed activity.
        cancelAnimators();
    }
}
