/*
 * Drives the user-center tab: it shows the cached profile, post/follow/fan counts, an
 * unread-message badge and a points total, and it routes taps to other screens or to Alexa and
 * Google Assistant account binding. init wires the click listeners, registers with TuyaApiManager
 * for data-change callbacks, fills the profile from UserInfoManager, builds the menu list and
 * subscribes to the view model's LiveData. refreshAllData asks the view model to fetch fresh data,
 * and each result comes back through those observers to update the views. A refresh runs on resume
 * only if the tab was last reported visible, or when the tab becomes visible while already
 * resumed.
 */
package com.solvivik.smart.user.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.bind.TuyaSocialLoginBindManager;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.umeng.analytics.MobclickAgent;
import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.FragmentUserCenterBinding;
import com.solvivik.smart.base.BaseFragment;
import com.solvivik.smart.bean.UserHomeNumBean;
import com.solvivik.smart.bean.UserInfoBean;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.common.Constants;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.listener.OnDataChangeObserver;
import com.solvivik.smart.manager.UserInfoManager;
import com.solvivik.smart.post.detail.PersonCenterActivity;
import com.solvivik.smart.post.list.FollowOrFansListActivity;
import com.solvivik.smart.post.list.MyMessageListActivity;
import com.solvivik.smart.shop.activity.YzActivity;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.upush.helper.PushHelper;
import com.solvivik.smart.user.bean.AppUserInfoBean;
import com.solvivik.smart.user.adpter.UserItemAdapter;
import com.solvivik.smart.user.fragment.viewmodel.UserViewModel;
import com.solvivik.smart.utils.DefaultNameUtils;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("SetTextI18n")
public class UserFragment extends BaseFragment<FragmentUserCenterBinding, UserViewModel> implements View.OnClickListener, OnDataChangeObserver {
    /**
     * Set by updateMessageBadge whenever the badge changes, and passed to the message list screen
     * when it is opened.
     */
    public int unreadMsgCount = 0;
    /**
     * Last value given to setUserVisibleHint. It starts false, so onResume does not refresh until
     * the tab has been reported visible.
     */
    public boolean visibleToUser;


    /**
     * Appending "" turns each count into text. The new-fans dot is shown only when the new-fan
     * count is nonzero.
     */
    private void updateHomeStats(UserHomeNumBean userHomeNumBean) {
        binding.postNumText.setText(userHomeNumBean.getTopicNum() + "");
        binding.followNumText.setText(userHomeNumBean.getFollowNum() + "");
        binding.fansNumText.setText(userHomeNumBean.getFansNum() + "");
        binding.fanUnreadView.setVisibility(userHomeNumBean.getNewFansNum() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * An empty string or "0" hides the badge and resets the count to 0. Any other value is shown
     * as it is and parsed into unreadMsgCount, for example "5" gives 5.
     */
    private void updateMessageBadge(String value) {
        if (TextUtils.isEmpty(value) || TextUtils.equals("0", value)) {
            binding.unReadMsgText.setVisibility(View.GONE);
            unreadMsgCount = 0;
        } else {
            binding.unReadMsgText.setVisibility(View.VISIBLE);
            binding.unReadMsgText.setText(value);
            unreadMsgCount = Integer.parseInt(value);
        }
    }

    /**
     * The bean passed in is not used; the profile is read again from UserInfoManager.
     */
    private void onUserInfoChanged(UserInfoBean user) {
        loadUserProfile();
    }

    /**
     * Empty data shows "0". Otherwise the string is parsed and formatted by
     * StringUtil.formatNumber, and the localized points label is appended, so "1200" becomes
     * formatNumber(1200) followed by the label.
     */
    private void updatePointsText(String data) {
        binding.pointText.setText((StringUtil.isEmpty(data) ? "0" : StringUtil.formatNumber(Integer.parseInt(data))) + getString(R.string.points));
    }


    /**
     * Finds the tapped menu entry by its adapter position and hands it to the view model together
     * with the host activity.
     */
    private void onMenuItemClick(UserItemAdapter adapter, BaseQuickAdapter baseQuickAdapter, View view, int position) {
        mViewModel.onMenuItemClick(getActivity(), adapter.getItem(position));
    }


    /**
     * Called back by TuyaApiManager because init registered this fragment as an observer.
     */
    @Override
    public void onDataChanged() {
        loadUserProfile();
    }


    /**
     * Each observer is bound to this fragment's lifecycle, so updates arrive only while it is
     * active.
     */
    public final void observeViewModel() {
        // 监听首页数据
        mViewModel.getUserHomeNumBean().observe(this, this::updateHomeStats);

        // 监听未读数
        mViewModel.getUnreadLiveData().observe(this, this::updateMessageBadge);

        // 监听用户信息
        mViewModel.getUserInfoLiveData().observe(this, this::onUserInfoChanged);
    }

    /**
     * Called from init, onDataChanged and onUserInfoChanged, and each call also registers the
     * points observer.
     */
    public final void loadUserProfile() {
        mViewModel.getPointLiveData().observe(this, this::updatePointsText);


        UserInfoBean user = UserInfoManager.getInstance().getUserInfo();
        if (user != null) {
            // Account name, nickname and avatar come from the cached UserInfoBean. An empty
            // nickname falls back to the DefaultNameUtils default.
            binding.accountText.setText(user.getUserName());
            binding.nickNameText.setText(TextUtils.isEmpty(user.getNickname()) ? DefaultNameUtils.getInstance().getNameOrDefault(null) : user.getNickname());
            ImageLoader.getInstance().loadCircleWithPlaceholder(user.getAvatar(), binding.headImage, R.drawable.icon_default_user_head_mifei);
        }
        // Runs after the UserInfoBean block, so a present AppUserInfoBean nickname replaces the
        // nickname set above.
        AppUserInfoBean appUserInfoBean = UserInfoManager.getInstance().getAppUserInfo();
        if (appUserInfoBean != null) {
            binding.nickNameText.setText(TextUtils.isEmpty(appUserInfoBean.nickName) ? DefaultNameUtils.getInstance().getNameOrDefault(null) : appUserInfoBean.nickName);
        }

    }

    @Override
    public FragmentUserCenterBinding getBinding(LayoutInflater layoutInflater) {
        return FragmentUserCenterBinding.inflate(layoutInflater);
    }

    /**
     * Chooses between two requests based on the cached token, its expiry time in epoch
     * milliseconds, and the account id. A missing expiry (0), an empty token, or a current time at
     * or past the expiry requests a new token. For example, expires=1000 and now=2000 refetches
     * the token, while expires=5000 and now=2000 fetches points with the cached token.
     */
    public final void loadYzToken() {
        String yzToken = SharedPreferenceUtil.getInstance().get("yz_access_token", "");
        long expires = SharedPreferenceUtil.getInstance().get("yz_expires", Long.parseLong("0"));
        String yzAccountId = SharedPreferenceUtil.getInstance().get("yz_account_id", "");
        long currentTime = System.currentTimeMillis();

        if (expires == 0 || TextUtils.isEmpty(yzToken) || currentTime >= expires) {
            mViewModel.fetchYzAccessToken(yzAccountId);
        } else {
            mViewModel.fetchYzUserPoints(yzToken, yzAccountId);
        }
    }

    /**
     * Starts up to four independent requests. Home counts need a logged-in Tuya user, and the
     * user-info check needs a cached UserInfoBean; each is skipped when its source is null.
     */
    public final void refreshAllData() {
        //获取sdk token
        loadYzToken();

        //获取首页统计
        User user = TuyaApiManager.getInstance().getUser();
        if (user != null) {
            mViewModel.fetchHomePageNum(user.getUid());
        }

        //获取未读消息数
        mViewModel.fetchUnreadMessages();

        //检测用户信息
        UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
        if (userInfoBean != null) {
            mViewModel.fetchUserInfo(userInfoBean.getUserid());
        }
    }

    public final void setupItemList() {
        // Turning off nested scrolling lets the list move with its scrolling parent instead of
        // scrolling on its own.
        binding.recyclerView.setNestedScrollingEnabled(false);

        UserItemAdapter adapter = new UserItemAdapter();
        adapter.setNewInstance(mViewModel.getMenuItems());
        binding.recyclerView.setAdapter(adapter);

        // For this versionCode only, the list gets new parameters: full width, wrapped height and
        // 15dp side margins.
        if (Constants.versionCode == 17) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(DpUtils.dp2px(15f), 0, DpUtils.dp2px(15f), 0);
            binding.recyclerView.setLayoutParams(layoutParams);
        }

        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> onMenuItemClick(adapter, baseQuickAdapter, view, position));
    }

    @Override
    public void init() {
        // The view model is initialized first because the steps below read its menu items and
        // LiveData.
        mViewModel.initModule(getActivity());

        changeAppLanguage();
        binding.alexaLayout.setOnClickListener(this);
        binding.googleAssistantLayout.setOnClickListener(this);
        binding.smartThingsLayout.setOnClickListener(this);
        binding.headImage.setOnClickListener(this);
        binding.nickNameText.setOnClickListener(this);
        binding.accountText.setOnClickListener(this);
        binding.fansLayout.setOnClickListener(this);
        binding.followLayout.setOnClickListener(this);
        binding.postsLayout.setOnClickListener(this);
        binding.pointCenterLayout.setOnClickListener(this);
        binding.msgLayout.setOnClickListener(this);


        TuyaApiManager.getInstance().addObserver(this);
        loadUserProfile();
        setupItemList();
        observeViewModel();


        binding.msgLayout.setVisibility(View.VISIBLE);
        binding.postInfoLayout.setVisibility(View.VISIBLE);
        // The cast requires the header's parent to be a RelativeLayout. The header height is fixed
        // at 290dp.
        RelativeLayout.LayoutParams linearLayoutParams = (RelativeLayout.LayoutParams) binding.headerLayout.getLayoutParams();
        linearLayoutParams.height = DpUtils.dp2px(290f);
        binding.headerLayout.setLayoutParams(linearLayoutParams);

    }


    /**
     * The head image, nickname, account and posts all open the same person-center page with the
     * user id, avatar and nickname. Nothing happens when no user is cached.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ivHeadImg || id == R.id.tvNickName || id == R.id.tvAccount || id == R.id.llPosts) {
            UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();
            if (userInfo != null) {
                Map<String, Object> params = new HashMap<>();
                params.put("uuid", userInfo.getUserid());
                params.put("userAvatars", userInfo.getAvatar());
                params.put("userNickname", DefaultNameUtils.getInstance().getNameOrDefault(userInfo.getNickname()));
                PersonCenterActivity.startActivity(getContext(), params);
            }
        } else if (id == R.id.rl_alexa) {
            //跳转完善账号页
            if (mViewModel.getTuyaUser() != null && mViewModel.getTuyaUser().getUserType() == 8) {
                // A Tuya user of type 8 is sent to complete the account instead of binding a voice
                // service.
                ARouter.getInstance().build("/user/completeAccountActivity").navigation();
                return;
            }
            // When versionCode is 14, the app's own bind screen opens with type 0. Otherwise the
            // Tuya SDK binds Alexa to the current home id, passed as a string.
            if (Constants.versionCode == 14) {
                LgUtil.logDebug("alexa");
                ARouter.getInstance().build("/bind/BindVoiceActivity").withInt(Constant.typeKey, 0).navigation();
            } else {
                TuyaSocialLoginBindManager.Companion.getInstance().alexaBind(getActivity(), String.valueOf(TuyaApiManager.getInstance().getCurrentHomeId()), new ITuyaResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {

                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        // Only binding errors are reported, as a toast. Success has no visible
                        // effect.
                        showToast(errorMessage);
                    }
                });
            }
        } else if (id == R.id.rl_google_assistant) {
            //跳转完善账号页
            if (mViewModel.getTuyaUser() != null && mViewModel.getTuyaUser().getUserType() == 8) {
                ARouter.getInstance().build("/user/completeAccountActivity").navigation();
                return;
            }
            if (Constants.versionCode == 14) {
                LgUtil.logDebug("assistant");
                // Same flow as Alexa, but with type 1. SDK errors here are not shown to the user.
                ARouter.getInstance().build("/bind/BindVoiceActivity").withInt(Constant.typeKey, 1).navigation();
            } else {
                TuyaSocialLoginBindManager.Companion.getInstance().googleBind(getActivity(), String.valueOf(TuyaApiManager.getInstance().getCurrentHomeId()), new ITuyaResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {

                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {

                    }
                });
            }
        } else if (id == R.id.rl_smart_things) {
            showToast("第三方语音服务smart_things");
        } else if (id == R.id.ll_msg) {
            // Logs the tap before the message center opens.
            PushHelper.getInstance().trackActionEvent("Me", "alarm_You");
            //消息中心
            Intent intent = new Intent(getActivity(), MyMessageListActivity.class);
            intent.putExtra("unReadMsgCount", unreadMsgCount);
            startActivity(intent);
        } else if (id == R.id.llFollow) {
            Intent intent = new Intent(getActivity(), FollowOrFansListActivity.class);
            // Type 1 opens the follow list, and type 2 below opens the fans list.
            intent.putExtra("type", 1);
            startActivity(intent);
        } else if (id == R.id.llFans) {
            Intent intent = new Intent(getActivity(), FollowOrFansListActivity.class);
            intent.putExtra("type", 2);
            startActivity(intent);
        } else if (id == R.id.view_point_center) {
            PushHelper.getInstance().trackActionEvent("Me", "Points_center");
            // requireActivity throws if the fragment is no longer attached.
            startActivity(new Intent(requireActivity(), YzActivity.class)
                    .putExtra("yz_target", "point_shop"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the addObserver call in init.
        TuyaApiManager.getInstance().clearObservers();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Ends the "Me" page-tracking span that onResume starts.
        MobclickAgent.onPageEnd("Me");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Me");
        // Skips the refresh while the tab is hidden.
        if (visibleToUser) {
            refreshAllData();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;

        // A tab shown before its page is created (the first tab) is refreshed by onResume.
        if (isVisibleToUser && isResumed()) {
            refreshAllData();
            // While this tab is shown, the activity's status-bar spacer is collapsed to height 0.
            // It is left untouched when the layout does not contain it.
            View statusBarView = requireActivity().findViewById(R.id.statusBarView);
            if (statusBarView != null) {
                ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
                layoutParams.height = 0;
                statusBarView.setLayoutParams(layoutParams);
            }
        }
    }


    @Override
    public int statusBarColor() {
        // A transparent status bar lets the header show behind it.
        return R.color.transparent;
    }

}
