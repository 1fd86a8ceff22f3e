/*
 * Stand-in for the device SDK's user manager: sign-in by phone code, password, user name or a
 * third-party token, sign-out, the profile, and the business domains, against the cloud stand-in.
 */
package com.calverex.smart.sdk.api;

import com.calverex.smart.android.user.api.IBooleanCallback;
import com.calverex.smart.android.user.api.ILoginCallback;
import com.calverex.smart.android.user.api.ILogoutCallback;
import com.calverex.smart.android.user.api.IQurryDomainCallback;
import com.calverex.smart.android.user.api.IReNickNameCallback;
import com.calverex.smart.android.user.api.IUserBusinessCallback;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.android.user.bean.UserLoginMultiterminalVO;

import java.io.File;

public interface IThingUser extends com.calverex.smart.interior.api.IUserDomainPlugin {
    void loginWithPhone(String countryCode, String phone, String code, ILoginCallback callback);

    void loginWithPhonePassword(String countryCode, String phone, String passwd, ILoginCallback callback);

    void loginWithUserName(String countryCode, String userName, String passwd, ILoginCallback callback);

    void loginByAuth2(String type, String countryCode, String accessToken, ILoginCallback callback);

    void logout(ILogoutCallback callback);

    void updateNickName(String name, IReNickNameCallback callback);

    void uploadUserAvatar(File file, IBooleanCallback callback);

    void queryAllBizDomains(IQurryDomainCallback callback);

    String queryDomainByBizCodeAndKeyFromCache(String bizCode, String key);

    void getUserLoginMultiTerminal(IUserBusinessCallback<UserLoginMultiterminalVO> callback);

    User getUser();

    boolean isLogin();

    /** The app's common service settings, asked of the cloud as the user common manager asks them. */
    default void getCommonServices(com.calverex.smart.android.user.api.ICommonConfigCallback callback) {
        com.calverex.sdk.user.api.IThingUserCommonManager.CLOUD.getCommonServices(callback);
    }
}
