/*
 * Keys of extras and preferences, request codes and the base URLs of the native app's REST
 * services. Every base URL comes from one setting, the system property "cloud.url" (default
 * http://localhost:8080), so the services are reached on this machine.
 */
package com.solvivik.smart.common;

public class Constant {
    /**
     * The name of the system property that every base URL below is read from.
     */
    public static final String CLOUD_URL_SETTING = "cloud.url";
    private static final String cloudUrl = System.getProperty(CLOUD_URL_SETTING, "http://localhost:8080").replaceFirst("/*$", "/");

    /**
     * The five fields share the same string, and none is final, so any caller can point one of
     * them elsewhere at run time.
     */
    public static String mainApiUrl = cloudUrl;
    public static String mainApiUrlUs = cloudUrl;
    public static String devApiUrl = cloudUrl;
    public static String secondaryApiUrl = cloudUrl;
    public static String evteriaApiUrl = cloudUrl;
    public static String miffyApiUrl = cloudUrl + "api/v1/";
    public static String miffyApiUrlUs = cloudUrl + "api/v1/";
    /** The device panel web page that RN's RouterModule opens: the setting "panel.url", on this machine. */
    public static String panelWebUrl = System.getProperty("panel.url", "http://localhost:5173");

    /** The code of an answer whose token is no longer valid. */
    public static final String unauthorizedCode = "401";
    public static final int loginErrorCode = 1001;
    public static final int REQUEST_CODE_POST_DETAIL = 1002;

    /**
     * Keys are compared as strings, so two constants with the same value address the same extra or
     * preference entry.
     */
    public static final String typeKey = "type";
    public static final String showPrivacyKey = "show_privacy";
    public static final String showFirstPrivacyKey = "show_first_privacy";
    public static final String guideShowKey = "guide_show";
    /**
     * AppManager.clearUserData removes the entry under this key when the user's session data is
     * forgotten.
     */
    public static final String uidKey = "uid";
    /**
     * DaoStore.UserDao.deleteAll removes the entry under this key, which clears the stored user.
     */
    public static final String userBeanKey = "user_bean";
    public static final String registerUserBeanKey = "register_user_bean";
    public static final String userTokenKey = "user_token";
    public static final String userNickNameKey = "user_nick_name";
    public static final String memberIdKey = "member_id";
    public static final String menuIdKey = "menu_id";
    public static final String menuDataKey = "menu_data";
    public static final String productIdKey = "product_id";
    public static final String isShowControlKey = "is_show_control";
    public static final String recipeTypeKey = "recipe_type";
    public static final String recipeTypeIdKey = "recipe_type_id";
    public static final String recipeNameKey = "recipe_name";
    public static final String recipeDetailKey = "recipe_detail";
    public static final String recipeStepKey = "recipe_step";
    public static final String recipeUserPositionKey = "recipe_user_position";
    public static final String cookStepDataKey = "cook_step_data";
    public static final String nutrientDataKey = "nutrient_data";
    public static final String chooiceTypeKey = "choice_type";
    public static final String categoryIdKey = "category_id";
    public static final String categoryNameKey = "category_name";
    public static final String problemTypeIdKey = "problem_type_id";
    public static final String problemTypeNameKey = "problem_type_name";
    public static final String postSubjectKey = "post_subject";
    public static final String postLikesCountKey = "post_likes_count";
    public static final String postIsLikesKey = "post_is_likes";
    public static final String postCommentsCountKey = "post_comments_count";
    public static final String TOPIC_DRAFT = "topic_draft";
    /**
     * RECIPE_ID and KEY_RECIPE_ID are both the string menu_id, so an extra written under either
     * one is read under the other.
     */
    public static final String RECIPE_ID = menuIdKey;
    /**
     * Has the same string as recipeTypeIdKey, so the two name the same key.
     */
    public static final String RECIPE_TYPE_ID = "recipe_type_id";
    public static final String KEY_RECIPE_ID = menuIdKey;
    /**
     * Has the same string as categoryIdKey, so the two are interchangeable.
     */
    public static final String KEY_CATEGORY_ID = "category_id";
    /**
     * KEY_LIKES, KEY_IS_LIKE and KEY_COMMENTS reuse the post keys above, so both names reach the
     * same entries.
     */
    public static final String KEY_LIKES = postLikesCountKey;
    public static final String KEY_IS_LIKE = postIsLikesKey;
    public static final String KEY_COMMENTS = postCommentsCountKey;
}
