/*
 * Routes each decoded QR string into one of four flows, chosen in order by its content. A
 * login-token code opens a confirmation screen, and a code with pid/id opens the home main
 * activity. A bot-download code runs a three-request chain of third-party login, authentication
 * and scan-code bind, then re-feeds its embedded device link. A maker link returns menuId/pid to
 * the caller, and anything else goes to ScanPresenter. The chain shares the single loadingDialog,
 * and a login that needs a session hands off under request code 4097, whose result re-enters
 * dealDecodeMsg.
 */
package com.solvivik.module.connect.scane;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.multimedia.qrcode.android.CaptureActivity;
import com.solvivik.module.connect.R;
import com.solvivik.module.connect.bean.AuthLoginWithThirdUserInfoBean;
import com.solvivik.module.connect.bean.EcologyOpennessAuthenticateBean;
import com.solvivik.module.connect.bean.ScanCodeBindBean;
import com.solvivik.smart.bean.BaseResponse;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.RetrofitUtil;
import com.solvivik.smart.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScanActivity extends CaptureActivity {

    /**
     * Built in onCreate through initPresenter, so it is null before that; dealDecodeMsg only
     * reaches it after every other pattern has failed.
     */
    public ScanPresenter presenter;
    /**
     * Holds at most one live loading dialog: showLoadingDialog reuses it while it is showing, and
     * stopDialogLoading dismisses it but keeps the reference.
     */
    public AlertDialog loadingDialog;

    /**
     * Static entry used from the anonymous Retrofit callbacks. Every failure path of the bind
     * chain ends here, so the activity finishes once the user confirms the error.
     */
    public static void showErrorDialog(ScanActivity activity, String msg) {

        activity.showMessageAndFinish(msg);
    }


    /**
     * Confirming the dialog closes the scanner. The cancel callback does nothing, so only
     * confirmation finishes the activity.
     */
    public final void showMessageAndFinish(String msg) {

        DialogUtil.showConfirmDialogWithFlag(this, "", msg, true, new DialogOnListener() {
            @Override
            public void onConfirm() {
                finish();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Passes the region code and the scanned token to the confirmation screen under request code
     * 9. onActivityResult acts only on 4097, so nothing here reacts to this result.
     */
    public final void openExpireActivity(String countryRegion, String userToken) {
        Intent intent = new Intent(ScanActivity.this, ScanExpireActivity.class);
        intent.putExtra("CountryRegion", countryRegion);
        intent.putExtra(Constant.userTokenKey, userToken);
        startActivityForResult(intent, 9);
    }

    /**
     * The target is named by a class-name string in this package, so it is resolved only at
     * runtime. Either pid or virtualId may be null, because the caller needs only one of them. The
     * scanner finishes, so back does not return to it.
     */
    public final void openMainActivity(String pid, String virtualId) {
        Intent intent = new Intent();
        intent.setClassName(getPackageName(), "com.solvivik.sq_home.activity.MainActivity");
        intent.putExtra("pid", pid);
        intent.putExtra("virtualId", virtualId);
        startActivity(intent);
        finish();
    }


    /**
     * Checks run in a fixed order, the first match wins and every matched branch returns. The
     * method is also re-entered with the returned tuya_url from onActivityResult and with tuyaUrl
     * after a successful bind.
     */
    @Override
    public void dealDecodeMsg(final String content) {
        // Empty content, including an empty tuyaUrl passed back after binding, ends without any
        // action and leaves the scanner open.
        if (TextUtils.isEmpty(content)) {
            return;
        }

        if (content.contains("qrLogin?token=")) {
            // Takes the text between the first "token=" and any later one, e.g.
            // "...qrLogin?token=abc" gives "abc".
            String token = content.split("token=")[1];
            User user = TuyaHomeSdk.getUserInstance().getUser();
            // With no logged-in user nothing happens and the scanner stays open.
            if (user != null) {
                openExpireActivity(user.getPhoneCode(), token);
            }
            return;
        }


        if (content != null && content.contains("cloud.vendor.example")) {
            Uri uri = Uri.parse(content);
            String pid = uri.getQueryParameter("pid");
            String id = uri.getQueryParameter("id");
            // The error shows only when both parameters are missing. One present is enough, and
            // the other is passed on as null.
            if (TextUtils.isEmpty(pid) && TextUtils.isEmpty(id)) {
                DialogUtil.showConfirmDialogWithFlag(this, "", "扫描协议不可识别", true, new DialogOnListener() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            } else {
                openMainActivity(pid, id);
            }
            return;
        }


        //  天猫扫码绑定: 二维码中 ";&;" 之后的部分是涂鸦链接
        if (content.startsWith("https://h5.bot.tmall.com/download?")) {
            String tuyaUrl = "";
            if (content.contains(";&;")) {
                tuyaUrl = content.substring(content.indexOf(";&;") + 3);
            }
            Uri contentUri = Uri.parse(content);
            LgUtil.logError("scanResult = " + contentUri);
            String clientId, code, uid;

            clientId = contentUri.getQueryParameter("clientId");
            code = contentUri.getQueryParameter("code");
            // Falls back to an empty string when no user is logged in, and that empty value is
            // still sent as thirdUserIdentifier.
            uid = TuyaHomeSdk.getUserInstance().getUser() != null ? TuyaHomeSdk.getUserInstance().getUser().getUid() : "";
            // Shown before the asynchronous chain starts. Each terminal branch of the chain
            // dismisses it before showing an error or moving on.
            showLoadingDialog();

            authLoginWithThirdUser(tuyaUrl, clientId, code, uid);

            return;
        }
        //  扫码ecology openness功能逻辑: 把menuId和pid返回给调用方
        if (content.startsWith("https://kd-h5.maker.example/")) {

            String pid = null;
            String menuId = null;
            // E.g. "...?menuId=12&pid=ab": the last piece after "menuId=" is "12&pid=ab", and
            // splitting on "&pid=" gives ["12","ab"], so menuId is "12" and pid is "ab".
            if (content.contains("menuId=") && content.contains("&pid=")) {
                String[] menuIdStr = content.split("menuId=");
                menuIdStr = (menuIdStr[menuIdStr.length - 1]).split("&pid=");
                pid = menuIdStr[menuIdStr.length - 1];
                menuId = menuIdStr[0];
                LgUtil.logVerbose("doScheme pid:" + pid);
                LgUtil.logVerbose("doScheme menuId:" + menuId);
            } else if (content.contains("menuId=") && !content.contains("&pid=")) {
                String[] menuIdStr = content.split("menuId=");
                menuIdStr = (menuIdStr[menuIdStr.length - 1]).split("&pid=");
                menuId = menuIdStr[menuIdStr.length - 1];
                LgUtil.logVerbose("doScheme menuId:" + menuId);
            }
            // The result is returned even when neither parameter was found, with both extras null.
            Intent intent = new Intent();
            intent.putExtra("menuId", menuId);
            intent.putExtra("pid", pid);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        try {

            // Any NullPointerException from the presenter is printed and swallowed, so the scanner
            // stays open.
            presenter.dealDecodeMsg(content);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }


    public final void initPresenter() {
        presenter = new ScanPresenter(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results from any screen are ignored, and the scanner stays open.
        if (resultCode != RESULT_OK) {
            return;
        }
        // 4097 is the request code used for TMQRScanResultActivity. Its returned tuya_url is run
        // again as scanned content, so the device link is handled after the bind. If no URL comes
        // back, the scanner finishes.
        if (requestCode == 4097 && data != null) {
            String tuya_url = data.getStringExtra("tuya_url");
            if (!TextUtils.isEmpty(tuya_url)) {
                ToastUtil.showToastResource(this, R.string.ty_bind_email_success);
                dealDecodeMsg(tuya_url);
            } else {
                finish();
            }

        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        LgUtil.logDebug("ScanActivity onCreate");
        LogUtils.d("ScanActivity=============>>>" + JSON.toJSON(getIntent()));
        initPresenter();

    }


    public void stopDialogLoading() {
        // A no-op when no dialog is showing, so every exit path of the chain can call it
        // unconditionally.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    public void showLoadingDialog() {
        // Prevents a second dialog from stacking on top of one that is already visible.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        loadingDialog = new AlertDialog.Builder(this).create();
        WindowManager.LayoutParams layoutParams = loadingDialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        loadingDialog.getWindow().setAttributes(layoutParams);
        // A ColorDrawable with no color is transparent, so only the loading layout itself is
        // visible.
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        // Together with the key listener below, this keeps the dialog up until code dismisses it.
        loadingDialog.setCancelable(false);


        //  屏蔽搜索键和返回键
        loadingDialog.setOnKeyListener((dialog, keyCode, event) -> {
            // Returning true consumes the search and back keys, so they neither close the dialog
            // nor reach the activity.
            if (keyCode == KeyEvent.KEYCODE_SEARCH
                    || keyCode == KeyEvent.KEYCODE_BACK)
                return true;
            return false;
        });

        loadingDialog.show();
        // The content view is set after show() because AlertDialog installs its own layout when
        // first shown, which would replace a view set earlier.
        loadingDialog.setContentView(com.solvivik.tuya.R.layout.loading_dialog);
        loadingDialog.setCanceledOnTouchOutside(false);
    }


    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }


    //  扫码ecology openness功能逻辑: 第三方用户登录 -> 认证 -> 扫码绑定
    public final void authLoginWithThirdUser(String tuyaUrl, String clientId, String code, String uid) {

        // Step one of the chain posts the scene code, the user type and the current uid. Its
        // callbacks nest steps two and three, so each request starts only after the previous
        // response passes its checks.
        Map<String, Object> map = new HashMap<>();
        map.put("sceneCode", "evteria_ecology_openness");
        map.put("thirdUserType", "evteriaUser");
        map.put("thirdUserIdentifier", uid);
        RetrofitUtil.getApiService()
            .authLoginWithThirdUserInfo(map)
            .enqueue(new Callback<BaseResponse<Object>>() {
                @Override
                public void onResponse(@NotNull Call<BaseResponse<Object>> call,
                                       @NotNull Response<BaseResponse<Object>> response) {

                    // A missing body falls back to the HTTP status message.
                    if (response.body() == null) {
                        stopDialogLoading();
                        showErrorDialog(ScanActivity.this, response.message());
                        return;
                    }

                    if (response.body().getData() == null) {
                        stopDialogLoading();
                        showErrorDialog(ScanActivity.this, response.body().getMsg());
                        return;
                    }

                    try {

                        // 从JSON消息负荷解析登录返回结果
                        Gson gson = new Gson();
                        // The data arrives untyped, so it is serialized back to JSON and parsed
                        // into the bean, which turns any generic map structure into typed fields.
                        AuthLoginWithThirdUserInfoBean loginInfoBean = gson.fromJson(gson.toJson(response.body().getData()), AuthLoginWithThirdUserInfoBean.class);

                        //  是否登录成功
                        if (loginInfoBean.getSuccess() && loginInfoBean.getResult() != null && !TextUtils.isEmpty(loginInfoBean.getResult().getLoginStateAccessToken())) {

                            //  第 2 步处理业务逻辑
                            Map<String, Object> map2nd = new HashMap<>();
                            map2nd.put("loginStateAccessToken", loginInfoBean.getResult().getLoginStateAccessToken());
                            // The same encodeType and encodeKey pair is sent again in step three.
                            map2nd.put("encodeType", "PROJECT_ID");
                            map2nd.put("encodeKey", "<ECOLOGY_OPENNESS_PROJECT_ID>");

                            RetrofitUtil.getApiService()
                                .ecologyOpennessAuthenticate(map2nd)
                                .enqueue(new Callback<BaseResponse<Object>>() {
                                    @Override
                                    public void onFailure(@NotNull Call<BaseResponse<Object>> call, @NotNull Throwable t) {
                                        stopDialogLoading();    //  停掉当前的loadingDialog
                                        showErrorDialog(ScanActivity.this, t.getMessage());
                                        LgUtil.logDebug("ecologyOpennessAuthenticate fail --->" + t.getMessage());
                                    }

                                    @Override
                                    public void onResponse(@NotNull Call<BaseResponse<Object>> call,
                                                           @NotNull Response<BaseResponse<Object>> response) {

                                        // Step-two responses get the same body and data checks as
                                        // step one, and each failure dismisses the dialog before
                                        // the error shows.
                                        if (response.body() == null) {
                                            stopDialogLoading();    //  停掉当前的loadingDialog
                                            showErrorDialog(ScanActivity.this, response.message());
                                            return;
                                        }

                                        if (response.body().getData() == null) {
                                            stopDialogLoading();    //  停掉当前的loadingDialog
                                            showErrorDialog(ScanActivity.this, response.body().getMsg());
                                            return;
                                        }

                                        // 从JSON消息负荷解析认证返回结果
                                        Gson gson = new Gson();
                                        EcologyOpennessAuthenticateBean ecologyOpennessAuthenticateBean = gson.fromJson(gson.toJson(response.body().getData()), EcologyOpennessAuthenticateBean.class);
                                        //  判断是否成功
                                        if (ecologyOpennessAuthenticateBean.getSuccess() && ecologyOpennessAuthenticateBean.getResult() != null && !TextUtils.isEmpty(ecologyOpennessAuthenticateBean.getResult().getUserOpenId())) {

                                            //  第 3 步处理业务逻辑
                                            Map<String, Object> map3rd = new HashMap<>();
                                            map3rd.put("encodeType", "PROJECT_ID");
                                            map3rd.put("encodeKey", "<ECOLOGY_OPENNESS_PROJECT_ID>");
                                            map3rd.put("idType", "OPEN_ID");
                                            map3rd.put("id", ecologyOpennessAuthenticateBean.getResult().getUserOpenId());
                                            map3rd.put("code", code);
                                            map3rd.put("clientId", clientId);

                                            RetrofitUtil.getApiService()
                                                .scanCodeBind(map3rd)
                                                .enqueue(new Callback<BaseResponse<Object>>() {
                                                    @Override
                                                    public void onFailure(@NotNull Call<BaseResponse<Object>> call, @NotNull Throwable t) {
                                                        stopDialogLoading();    //  停掉当前的loadingDialog
                                                        showErrorDialog(ScanActivity.this, t.getMessage());
                                                        LgUtil.logDebug("scanCodeBind fail --->" + t.getMessage());
                                                    }

                                                    @Override
                                                    public void onResponse(@NotNull Call<BaseResponse<Object>> call,
                                                                           @NotNull Response<BaseResponse<Object>> response) {
                                                        // 从JSON消息负荷解析绑定返回结果
                                                        Gson gson2nd = new Gson();
                                                        if (response.body() == null) {
                                                            stopDialogLoading();    //  停掉当前的loadingDialog
                                                            showErrorDialog(ScanActivity.this, response.message());
                                                            return;
                                                        }

                                                        if (response.body().getData() == null) {
                                                            stopDialogLoading();    //  停掉当前的loadingDialog
                                                            showErrorDialog(ScanActivity.this, response.body().getMsg());
                                                            return;
                                                        }

                                                        // Dismissed once body and data exist but before the
                                                        // outcome is parsed, so both the error branch and
                                                        // the success branch leave no dialog showing.
                                                        stopDialogLoading();    // 停掉当前的loadingDialog

                                                        ScanCodeBindBean scanCodeBindBean = gson2nd.fromJson(gson2nd.toJson(response.body().getData()), ScanCodeBindBean.class);
                                                        //  判断是否成功
                                                        if (null == scanCodeBindBean.getResult() || TextUtils.isEmpty(scanCodeBindBean.getResult().getUserOpenId()) || TextUtils.isEmpty(scanCodeBindBean.getResult().getDeviceOpenId())) {
                                                            //  显示从service端返回的消息
                                                            showErrorDialog(ScanActivity.this, scanCodeBindBean.getMessage());
                                                            return;
                                                        }

                                                        //  绑定成功后继续处理涂鸦链接
                                                        dealDecodeMsg(tuyaUrl);

                                                    }

                                                });

                                        } else {

                                            // An unsuccessful authentication shows the message
                                            // from the step-two response envelope.
                                            stopDialogLoading();    //  停掉当前的loadingDialog

                                            //  显示从service端返回的消息
                                            showErrorDialog(ScanActivity.this, response.body().getMsg());
                                        }
                                    }

                                });

                        } else if (loginInfoBean.getSuccess() == false && 5140001 == loginInfoBean.getCode().intValue()
                                && null != loginInfoBean.getDataObj() && !TextUtils.isEmpty(loginInfoBean.getDataObj().getSessionId())) {

                            // This branch handles a failed login with code 5140001 and a session
                            // id. The next screen gets the session id, the scanned clientId and
                            // code, and the device link, and its result comes back through
                            // onActivityResult under 4097.
                            stopDialogLoading();    //  停掉当前的loadingDialog

                            //  进入扫码结果界面
                            Intent intent2TMQRScan = new Intent(ScanActivity.this, TMQRScanResultActivity.class);
                            intent2TMQRScan.putExtra("sessionId", loginInfoBean.getDataObj().getSessionId());
                            intent2TMQRScan.putExtra("clientId", clientId);
                            intent2TMQRScan.putExtra("code", code);
                            intent2TMQRScan.putExtra("tuya_url", tuyaUrl);
                            startActivityForResult(intent2TMQRScan, 4097);

                        } else {
                            // Any other login outcome shows the message from the step-one
                            // envelope.
                            stopDialogLoading();
                            LgUtil.logDebug(response.body().getMsg());
                            showErrorDialog(ScanActivity.this, response.body().getMsg());
                        }

                    } catch (Exception e) {
                        // An exception while parsing step one or building step two is shown as an
                        // error dialog with the exception message.
                        e.printStackTrace();
                        stopDialogLoading();
                        showErrorDialog(ScanActivity.this, e.getMessage());

                    }

                }

                @Override
                public void onFailure(@NotNull Call<BaseResponse<Object>> call, @NotNull Throwable t) {
                    // A transport failure of step one also dismisses the dialog and ends with the
                    // error dialog.
                    stopDialogLoading();    // 停掉当前的loadingDialog
                    showErrorDialog(ScanActivity.this, t.getMessage());
                    LgUtil.logDebug("authLoginWithThirdUserInfo fail --->" + t.getMessage());
                }
            });

    }

}
