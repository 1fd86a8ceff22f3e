/*
 * Drives the settings screen. `init` fills its labels from three sources: the stored "language"
 * and "sound" preferences, the view model's time-zone and country LiveData, and the current cache
 * size. It then routes every row's click through `onClick`. The activity registers with
 * `TuyaApiManager` as a data-change observer, so account edits reload the time zone. A language
 * change is stored, stops the heartbeat, reattaches `ChangeLanguageManager` and finishes with a
 * result code. Clearing the cache runs local cleanup first and then an optional
 * `ClearCacheService`.
 */
package com.solvivik.smart.user.settings.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.clearcache.api.ClearCacheService;
import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivitySettingBinding;
import com.solvivik.smart.base.BaseActivity;
import com.example.setting.bean.CountryBean;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.listener.OnDataChangeObserver;
import com.solvivik.smart.manager.ChangeLanguageManager;
import com.solvivik.smart.manager.DataCleanManager;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.user.accout.activity.AccountSecurityActivity;
import com.solvivik.smart.user.accout.activity.TimeZoneActivity;
import com.solvivik.smart.user.settings.viewmodel.SettingViewModel;
import com.solvivik.smart.user.user.activity.AboutAppActivity;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.LanguageUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.chat.HeartBeat;

import java.util.List;
import java.util.Locale;

/**
 * 设置页面
 */
@RequiresApi(api = 28)
@Route(path = "/user/setting")
public class SettingActivity extends BaseActivity<ActivitySettingBinding, SettingViewModel> implements View.OnClickListener, OnDataChangeObserver {

    /**
     * Read once in `init`. Later language choices are compared against this value, not against the
     * stored preference.
     */
    public String currentLanguage;

    @Override
    public String getToolBarTitle() {
        return getString(R.string.setting);
    }

    @Override
    public ActivitySettingBinding getBinding(LayoutInflater inflater) {
        return ActivitySettingBinding.inflate(inflater);
    }

    @Override
    public void init() {
        // The load starts before the LiveData observer is attached further down. LiveData hands
        // the latest value to a new active observer, so the result is still shown.
        mViewModel.loadTimeZone(TuyaApiManager.getInstance().getUser());
        TuyaApiManager.getInstance().addObserver(this);
        // The default is "en" when nothing is stored. Any value other than "zh" shows the English
        // label.
        currentLanguage = SharedPreferenceUtil.getInstance().get("language", "en");
        // 设置当前语言之前，判断当前应用的语言环境
        if (currentLanguage.equals("zh") ) {
            binding.tvLanguage.setText(getResources().getString(R.string.setting_language_china));
        } else {
            binding.tvLanguage.setText(getResources().getString(R.string.setting_language_english));
        }
        binding.rlAbout.setOnClickListener(this);
        // When languages are disabled, the row is hidden and gets no click listener, so the
        // language branch in `onClick` cannot run.
        if (!ChangeLanguageManager.getInstance().isLanguageEnabled()){
            binding.llLanguage.setVisibility(View.GONE);
        } else {
            binding.llLanguage.setOnClickListener(this);
        }
        binding.rlAppMsgPush.setOnClickListener(this);
        binding.rlCache.setOnClickListener(this);
        binding.llAccountSecurity.setOnClickListener(this);
        binding.llTimeZone.setOnClickListener(this);
        binding.llUpdate.setOnClickListener(this);
        // The listener is attached before the saved state is restored below, so that restore also
        // fires `onSoundToggled` and writes the same value back.
        binding.cbSound.setOnCheckedChangeListener((buttonView, isChecked) ->onSoundToggled(buttonView, isChecked));
        binding.rlNetDiagnostics.setOnClickListener(this);
        binding.rlSound.setOnClickListener(this);
        binding.btnLogout.setOnClickListener(this);
        binding.cbSound.setChecked(SharedPreferenceUtil.getInstance().get("sound",false));
        mViewModel.getTimeZoneLiveData().observe(this,this::showAccountName);
        try{
            // If this throws, the error is printed and the cache label keeps its layout default. A
            // size of 0 shows an empty label rather than a formatted zero.
            long size = DataCleanManager.getTotalCacheSize(getApplicationContext());
            binding.tvCache.setText(size == 0 ? "":DataCleanManager.formatSize(size));
        }catch (Exception e){
            e.printStackTrace();
        }
        mViewModel.loadCountries(this);
        // Each country list that arrives is matched against the logged-in user's phone code to
        // fill the area label.
        mViewModel.getCountriesLiveData().observe(this, list -> showCountryName(list));
    }

    /**
     * 展示当前国家
     */
    private void showCountryName(List list){
        // With no user nothing is shown. The first country whose phone code equals the user's
        // wins, and if none matches the area label is left unchanged.
        User user = mViewModel.getTuyaUser();
        if (user == null) {
            return;
        }
        for (CountryBean country : (List<CountryBean>) list){
            if (user.getPhoneCode().equals(country.getPhoneCode())){
                binding.tvArea.setText(country.getCountryName());
                break;
            }
        }
    }

    /**
     * 声音开关
     */
    private void onSoundToggled(CompoundButton buttonView, boolean isChecked){
        binding.cbSound.setChecked(isChecked);
        //保存声音设置
        SharedPreferenceUtil.getInstance().put("sound",binding.cbSound.isChecked());
    }

    /**
     * 显示账号名称
     */
    private void showAccountName(String name){
        // Fed by the time-zone LiveData, so it shows whatever string `loadTimeZone` produced.
        binding.tvTimeZone.setText(name);
    }
    /**
     * 显示语言选择对话框
     */
    public final void showLanguageDialog(){
        // The dialog offers Chinese first, then English. The choice is decided from the item text
        // in `onLanguageSelected`, and the index is not used.
        DialogUtil.showSelectDialog(this, getString(R.string.app_language), new String[]{getResources().getString(R.string.setting_language_china), getResources().getString(R.string.setting_language_english)}, (index, item) -> {
            onLanguageSelected(index, item);
        });
    }

    /**
     * 处理语言选择
     */
    private void onLanguageSelected(int index, String item){
        // The label is set before the comparisons, so the branch follows the chosen text. Choosing
        // the language that is already active only shows a toast.
        binding.tvLanguage.setText(item);
        if (getResources().getString(R.string.setting_language_china).contentEquals(binding.tvLanguage.getText())) {
            if (currentLanguage.equals("zh")) {
                showToast(getResources().getString(R.string.setting_current_language_china));
            } else {
                // For example, when `currentLanguage` is "en" and Chinese is picked: the result
                // code is set, "zh" is stored, the heartbeat stops, the application is reattached
                // and the screen finishes.
                setResult(100000);
                SharedPreferenceUtil.getInstance().put("language", "zh");
                // 切换语言之前，先停止心跳
                HeartBeat.getInstance().stop();
                // Runs after the new language code has been written to preferences.
                ChangeLanguageManager.getInstance().attachContext(getApplication());
                finish();
            }

        } else if (getResources().getString(R.string.setting_language_english).contentEquals(binding.tvLanguage.getText())) {
            if (currentLanguage.equals("zh")) {
                // Mirrors the Chinese branch: English is applied only when the current language is
                // "zh", which covers the "en" default.
                setResult(100000);
                SharedPreferenceUtil.getInstance().put("language", "en");
                // 切换语言之前，先停止心跳
                HeartBeat.getInstance().stop();
                ChangeLanguageManager.getInstance().attachContext(getApplication());
                finish();
            } else {
                showToast(getResources().getString(R.string.setting_current_language_english));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id. Ids with no matching branch do nothing.
        int itemId = v.getId();
        if (itemId == R.id.rl_sound) {
            // Flipping the checkbox also fires `onSoundToggled`, which saves the value too. The
            // save here then stores the same result again.
            binding.cbSound.setChecked(!binding.cbSound.isChecked());
            //保存声音设置
            SharedPreferenceUtil.getInstance().put("sound",binding.cbSound.isChecked());
        } else if (itemId == R.id.rl_app_msgPush) {

        } else if(itemId == R.id.rl_about){

        } else if(itemId == R.id.rl_net_diagnostics){
            startActivity(new Intent(this, NetworkDiagnosticActivity.class));
        } else if(itemId == R.id.rl_Cache){
            clearCache();
        } else if(itemId == R.id.llAccountSecurity){
            // The user is checked for null first, so a missing user falls through to the account
            // security screen.
            if(mViewModel.getTuyaUser() != null && mViewModel.getTuyaUser().getUserType() == 8){//用户类型为8时，进入账号完善页面
                ARouter.getInstance().build("/user/completeAccountActivity").navigation();
            } else {
                startActivity(new Intent(this, AccountSecurityActivity.class));
            }
        } else if(itemId == R.id.btn_logout){
            mViewModel.confirmLogout(this);
        } else if(itemId == R.id.llLanguage){
            showLanguageDialog();
        } else if(itemId == R.id.ll_time_zone){
            startActivity(new Intent(this, TimeZoneActivity.class));
        } else if(itemId == R.id.llUpdate){
            startActivity(new Intent(this, AboutAppActivity.class));
        }
    }

    //当账号信息（时区）修改后，更新UI显示
    @Override
    public void onDataChanged() {
        // Called through the observer registered in `init`. The reload reaches the time-zone label
        // by way of the LiveData observer.
        mViewModel.loadTimeZone(TuyaApiManager.getInstance().getUser());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaApiManager.getInstance().removeObserver(this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsGranted(requestCode,perms);
        // Only request code 100 applies the China locale. Other codes get only the base class
        // handling.
        if(requestCode == 100){
            LanguageUtil.changeAppLanguage(this, Locale.CHINA);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsDenied(requestCode,perms);
        // Any denial, whatever the request code, shows the same toast after the base class
        // handling.
        showToast(getString(R.string.permission_denied));
    }

    //缓存清除
    public final void clearCache() {
        DialogUtil.showConfirmDialog(this, getString(R.string.tip), getString(R.string.clear_cache), new DialogOnListener() {
            @Override
            public void onConfirm() {
                // Local cache is cleared and the size label blanked before the service lookup, so
                // they happen even when no service is found.
                DataCleanManager.clearAllCache(getBaseContext());
                binding.tvCache.setText("");
                changeAppLanguage();
                // The service is looked up by interface name. When it is not registered, only the
                // local cleanup above runs.
                ClearCacheService clearCacheService = (ClearCacheService) MicroContext.getServiceManager().findServiceByInterface(ClearCacheService.class.getName());
                if (clearCacheService != null) {
                    clearCacheService.clearCache(SettingActivity.this);
                }
            }
            @Override
            public void onCancel() {

            }
        });
    }
}
