/*
 * Holds constants shared by the mini-app core, plus two static counters that hand out page ids,
 * one for mini-app pages and one for WebView pages. Each counter starts at 99 and is
 * pre-incremented, so the first id it returns is 100. The counters are independent of each other,
 * so a mini-app page and a WebView page can get the same number. The nested classes group launch
 * error codes and the keys used to look up localized text.
 */
package com.zenlanex.smart.gzlminiapp.core.constant;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;

public class GZLConstants {

    /**
     * Log tag for the counter methods; every counter message also carries the "[PAGE_ID_BINDING]"
     * marker so page id assignment can be traced in logs.
     */
    private static final String TAG = "GZLConstants";

    public final static String TAB_MINI = "TAB_MINI";

    /**
     * 页面id计数
     * 小程序页面数
     */
    public static int miniAppCount = 99;
    /**
     * 页面id计数
     * webview页面数
     */
    public static int webViewCount = 99;

    /**
     * Logs miniAppCount + 1 before the pre-increment, so the logged number equals the returned id;
     * for example, the first call logs 100 and returns 100. The reason only feeds the log line.
     * The field is public, so any direct write to it shifts the ids that later calls return.
     */
    public static int increaseAndGetMiniAppCount(String reason) {
        GZLLog.d(TAG, "[PAGE_ID_BINDING] increase miniAppCount: " + (miniAppCount + 1) +", reason: "+ reason);
        return ++miniAppCount;
    }

    /**
     * Same scheme as the mini-app counter but on webViewCount, with no reason argument; starting
     * from 99, the first call logs and returns 100.
     */
    public static int increaseAndGetWebViewCount() {
        GZLLog.d(TAG, "[PAGE_ID_BINDING] increase webViewCount: " + (webViewCount + 1));
        return ++webViewCount;
    }

    /**
     * Launch and runtime error codes, mostly in the 10000 block; 10018, 10019 and 10025 to 10029
     * are not defined here. Codes are plain ints, so a new code must not reuse an existing value.
     */
    public static final class ErrorCode {
        public static final int ERROR_LAUNCH = 10000; // 启动时出错
        public static final int ERROR_FRAMEWORK_DOWNLOAD_FAIL = 10001;  // 公共框架库下载失败
        public static final int ERROR_FRAMEWORK_VERIFY_FAIL = 10002; // 公共框架库验签失败
        public static final int ERROR_FRAMEWORK_UNZIP_FAIL = 10003; // 公共框架库解压失败
        public static final int ERROR_PAC_DOWNLOAD_FAIL = 10004;// 小程序拓展元下载失败
        public static final int ERROR_PAC_VERIFY_FAIL = 10005;// 小程序拓展元包验签失败
        public static final int ERROR_PAC_UNZIP_FAIL = 10006;// 小程序拓展元包解压失败
        public static final int ERROR_LANG_DOWNLOAD_FAIL = 10007;// 语系下载失败
        public static final int ERROR_UI_JS_LOAD_FAIL = 10008; // UI.js读取失败
        public static final int ERROR_UNIQUE_CODE = 10009; // uniqueCode id/产品秘钥为空
        public static final int ERROR_REQUEST_MINI_APP_INFO_FAIL = 10010; // 小程序授权接口请求异常
        public static final int ERROR_MINIAPP_NULL = 10011; // 小程序对象为空
        public static final int ERROR_SERVICE_JS_FAIL = 10012; // 小程序APPService服务读取失败
        public static final int ERROR_PRELOAD_FAIL = 10013; // preload读取失败
        public static final int ERROR_START_PROCESS_EXCEPTION = 10014; // 启动GZKMiniApp子进程出现异常
        public static final int ERROR_WEBVIEW_PRELOAD_FAIL = 10015; // webview预加载失败
        public static final int ERROR_DONOT_SUPPORT_JSSDKVERSION = 10016; // 不支持JSSDK库的版本号, 本地与远程不匹配
        public static final int ERROR_KITS_JS_FAIL = 10017; // 打开页面对应的miniapp.readfile读取问题 路径不存在，当通用框架库没有加载
        public static final int ERRO_MINIAPP_WHITE_SCREEN = 10021; //小程序白屏主动通知
        /**
         * 10020 is declared after 10021; the order of declaration has no effect, only the values
         * matter.
         */
        public static final int ERRO_MINIAPP_REOPEN = 10020; //小程序多次打开
        /**
         * The success value 90909090 lies far outside the 100xx failure block, so it cannot be
         * confused with any failure code.
         */
        public static final int OK = 90909090; // 小程序打开成功
        public static final int ERROR_MINIAPP_TAKEN_DOWN_BECAUSE_OF_INFRINGEMENT = 10022;
        public static final int ERRO_MINIAPP_PARSE_CONFIG = 10023; //miniapp.json解析异常
        public static final int ERRO_PATH_NOT_FOUND = 10024; //小程序页面打开不存在
        /**
         * 10030 opens a separate block above the 10020s.
         */
        public static final int ERROR_FUNCTION_APP_NOT_FOUND = 10030;
    }

    /**
     * Keys for looking up localized strings. Two naming styles are in use: lowercase "miniapp_"
     * keys for entrance, info and badge labels, and uppercase "MINI_PLATFORM_" keys for the shared
     * error page. The string values must match the keys present in the language data, so renaming
     * a value breaks the lookup even when the Java constant name stays the same.
     */
    public static final class LangKeysDefault {
        public static final String GZL_MINIAPP_ENTRANCE_DEFAULT = "miniapp_entrance_default";
        public static final String GZL_MINIAPP_ENTRANCE_BUSINESS = "miniapp_entrance_business";
        public static final String GZL_MINIAPP_ENTRANCE_PANNEL = "miniapp_entrance_pannel"; // 小程序场景值适配
        public static final String GZL_MINIAPP_KERNEL = "miniapp_kernel";
        public static final String GZL_MINIAPP_FUNCTIONAL = "miniapp_functional";
        public static final String GZL_MINIAPP_RUNTIME_INFO = "miniapp_runtime_info";
        public static final String GZL_MINIAPP_OTHER_INFO = "miniapp_other_info";
        public static final String GZL_MINIAPP_VERSION_INFO = "miniapp_version_info";
        /**
         * One badge key per mini-app release type (trial, product, experience, develop, preload,
         * review, gray, local).
         */
        public static final String GZL_MINIAPP_BADGE_TRIAL = "miniapp_badge_trial";
        public static final String GZL_MINIAPP_BADGE_PRODUCT = "miniapp_badge_product";
        public static final String GZL_MINIAPP_BADGE_EXPERIENCE = "miniapp_badge_experience";
        public static final String GZL_MINIAPP_BADGE_DEVELOP = "miniapp_badge_develop";
        public static final String GZL_MINIAPP_BADGE_PRELOAD = "miniapp_badge_preload";
        public static final String GZL_MINIAPP_BADGE_REVIEW = "miniapp_badge_review";
        public static final String GZL_MINIAPP_BADGE_GRAY = "miniapp_badge_gray";
        public static final String GZL_MINIAPP_BADGE_LOCAL = "miniapp_badge_local";
        public static final String GZL_MINIAPP_LEADING_GUIDE_MORE = "miniapp_leading_guide_more";

        /* ==================================以下为小程序公共错误页相关多语 ================================== */
        // name
        public static final String GZL_MINI_PLATFORM_NAME = "MINI_PLATFORM_NAME";
        // official
        public static final String GZL_MINI_PLATFORM_OFFICIAL_TIP = "MINI_PLATFORM_OFFICIAL_TIP";
        // 多方提供
        public static final String GZL_MINI_PLATFORM_THIRD_TIP = "MINI_PLATFORM_THIRD_TIP";
        // miniprogram id
        public static final String GZL_MINI_PLATFORM_MINIPROGRAM_ID = "MINI_PLATFORM_MINIPROGRAM_ID";
        // feedback
        public static final String GZL_MINI_PLATFORM_FEEDBACK = "MINI_PLATFORM_FEEDBACK";
        // device site
        public static final String GZL_MINI_PLATFORM_DEVICE_SITE = "MINI_PLATFORM_DEVICE_SITE";
        // complaint
        public static final String GZL_MINI_PLATFORM_COMPLAINT = "MINI_PLATFORM_COMPLAINT";
        // reload
        public static final String GZL_MINI_PLATFORM_RELOAD = "MINI_PLATFORM_RELOAD";
        // complaint desc
        public static final String GZL_MINI_PLATFORM_COMPLAINT_DESC = "MINI_PLATFORM_COMPLAINT_DESC";
        // Email address:
        public static final String GZL_MINI_PLATFORM_EMAIL_ADDRESS = "MINI_PLATFORM_EMAIL_ADDRESS";
        // site
        public static final String GZL_MINI_PLATFORM_SITE = "MINI_PLATFORM_SITE";
        // site description
        public static final String GZL_MINI_PLATFORM_SITE_DESCRIPTION = "MINI_PLATFORM_SITE_DESCRIPTION";
        // 使用AI
        public static final String GZL_MINI_PLATFORM_AI_CODING = "MINI_PLATFORM_AI_CODING";
        // 发送Email
        public static final String GZL_MINI_PLATFORM_CONTACT_EMAIL = "MINI_PLATFORM_CONTACT_EMAIL";
        // copy
        public static final String GZL_MINI_PLATFORM_COPY = "MINI_PLATFORM_COPY";
        // copied
        public static final String GZL_MINI_PLATFORM_COPIED = "MINI_PLATFORM_COPIED";
        // cancel
        public static final String GZL_MINI_PLATFORM_CANCEL = "MINI_PLATFORM_CANCEL";
        // button agree
        public static final String GZL_MINI_PLATFORM_SCOPE_BTN_AGREE = "MINI_PLATFORM_SCOPE_BTN_AGREE";
        // button reject
        public static final String GZL_MINI_PLATFORM_SCOPE_BTN_REJECT = "MINI_PLATFORM_SCOPE_BTN_REJECT";
        // look for authorize
        public static final String GZL_MINI_PLATFORM_SCOPE_LOOK_AUTH = "MINI_PLATFORM_SCOPE_LOOK_AUTH";
        // select not agree
        public static final String GZL_MINI_PLATFORM_SCOPE_SELECT_NOT_AGREE = "MINI_PLATFORM_SCOPE_SELECT_NOT_AGREE";
        // select agree
        public static final String GZL_MINI_PLATFORM_SCOPE_SELECT_AGREE = "MINI_PLATFORM_SCOPE_SELECT_AGREE";
    }
}
