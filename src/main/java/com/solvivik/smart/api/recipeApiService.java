/*
 * The recipe service's HTTP endpoints (menus, categories, DIY menus, cooking steps and the
 * user's own step parameters, carousels and cooking courses), resolved against the base URL of
 * the Retrofit instance that RetrofitUtil builds. Every call answers a BaseResponse envelope.
 */
package com.solvivik.smart.api;

import com.solvivik.smart.bean.BaseResponse;
import com.solvivik.smart.bean.QiniuTokenBean;
import com.solvivik.smart.recipe.bean.CookTutorialCoverInfoBean;
import com.solvivik.smart.recipe.bean.CookingTutorialItemBean;
import com.solvivik.smart.recipe.bean.CourseCoverBean;
import com.solvivik.smart.recipe.bean.GradeCodeBean;
import com.solvivik.smart.recipe.bean.RecipeCookingParamBean;
import com.solvivik.smart.recipe.bean.RecommendCarouselBean;
import com.solvivik.smart.recipe.bean.UpdateParamsBean;
import com.solvivik.smart.recipe.recipeBean.DiyRecipeBean;
import com.solvivik.smart.recipe.recipeBean.MenuCateGoryBean;
import com.solvivik.smart.recipe.recipeBean.MenuDiyParaBean;
import com.solvivik.smart.recipe.recipeBean.MenuQueryParam;
import com.solvivik.smart.recipe.recipeBean.RecipeCookStepBean;
import com.solvivik.smart.recipe.recipeBean.RecipeDetailBean;
import com.solvivik.smart.recipe.recipeBean.RecipeMenuBean;
import com.solvivik.smart.recipe.recipeBean.RecipeMenuRowsBean;
import com.solvivik.smart.recipe.recipeBean.RecipeMenuTypeBean;
import com.solvivik.smart.recipe.recipeBean.RecipeStepParaBean;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Each method returns a Retrofit Call that does nothing until execute or enqueue is called, and
 * each Call can be run only once. The paths have no leading slash, so they are appended to the
 * base URL's path.
 */
public interface recipeApiService {

    /**
     * queryMenu and queryMenus send the same MenuQueryParam body to the same path; either one
     * gives the same request.
     */
    @POST("recipe/menus/query")
    Call<BaseResponse<RecipeMenuBean>> queryMenu(@Body MenuQueryParam param);

    @POST("recipe/menus/query")
    Call<BaseResponse<RecipeMenuBean>> queryMenus(@Body MenuQueryParam param);

    @POST("recipe/menus/mine")
    Call<BaseResponse<RecipeMenuBean>> getRecipeMenuList(@Body MenuQueryParam param);

    /**
     * The Map is written out as the JSON body, so its keys must be the field names the server
     * expects.
     */
    @POST("recipe/menus/byTag")
    Call<BaseResponse<List<RecipeMenuRowsBean>>> getPageMenuByTagId(@Body Map<String, Object> params);

    @GET("recipe/menus/popular")
    Call<BaseResponse<List<RecipeMenuRowsBean>>> fetchPopularRows();

    @GET("recipe/categories")
    Call<BaseResponse<List<MenuCateGoryBean>>> getMenuCateGory();

    @GET("recipe/menuTypes")
    Call<BaseResponse<List<RecipeMenuTypeBean>>> getRecipeMenuTypeList();

    /**
     * getRecipeDetail and getMenuDetail build the same request: the id is URL-encoded into the
     * path, as in recipe/menus/42.
     */
    @GET("recipe/menus/{id}")
    Call<BaseResponse<RecipeDetailBean>> getRecipeDetail(@Path("id") String id);

    @GET("recipe/menus/{id}")
    Call<BaseResponse<RecipeDetailBean>> getMenuDetail(@Path("id") String id);

    /**
     * getMenuCookSteps and fetchCookSteps are two names for one GET of a menu's steps.
     */
    @GET("recipe/menus/{id}/steps")
    Call<BaseResponse<List<RecipeCookStepBean>>> getMenuCookSteps(@Path("id") String id);

    @GET("recipe/menus/{id}/steps")
    Call<BaseResponse<List<RecipeCookStepBean>>> fetchCookSteps(@Path("id") String id);

    @POST("recipe/menus/{id}/collect")
    Call<BaseResponse<Object>> collectionMenu(@Path("id") String id);

    @POST("recipe/menus/{id}/like")
    Call<BaseResponse<Object>> likeMenu(@Path("id") String id);

    @GET("recipe/functionPoints")
    Call<BaseResponse<List<RecipeStepParaBean>>> getFunctionPointByProductId(@Query("productId") String productId);

    /**
     * Paging is done by the query string, for example recipe/diy?pageNum=1&pageSize=20.
     */
    @GET("recipe/diy")
    Call<BaseResponse<List<DiyRecipeBean>>> getDiyRecipeList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * POST creates a DIY menu and PUT edits one, both with a MenuDiyParaBean body. The separate
     * update call below takes a Map and answers a Boolean.
     */
    @POST("recipe/diy")
    Call<BaseResponse<Object>> saveDiyMenu(@Body MenuDiyParaBean param);

    @PUT("recipe/diy")
    Call<BaseResponse<Object>> editDiyMenu(@Body MenuDiyParaBean param);

    @POST("recipe/diy/update")
    Call<BaseResponse<Boolean>> updateDiyMenu(@Body Map<String, Object> params);

    @DELETE("recipe/diy/{id}")
    Call<BaseResponse<Object>> delDiyMenu(@Path("id") String id);

    /**
     * Both values go into the query, as in recipe/userSteps?menuId=7&productId=p1.
     */
    @GET("recipe/userSteps")
    Call<BaseResponse<List<RecipeCookingParamBean>>> getUserStepList(@Query("menuId") long menuId,
            @Query("productId") String productId);

    @POST("recipe/userSteps/{menuId}")
    Call<BaseResponse<Object>> newUserStepInfo(@Path("menuId") long menuId);

    /**
     * The whole list of changed step parameters goes as one JSON array body.
     */
    @PUT("recipe/userSteps")
    Call<BaseResponse<Object>> updateUserStepList(@Body List<UpdateParamsBean> params);

    @GET("recipe/carousels")
    Call<BaseResponse<List<RecommendCarouselBean>>> fetchCarousel(@Query("type") int type);

    /**
     * getcarouselHits and getCarouselHits differ only by case but hit different paths. This one
     * counts a carousel hit by int id; the other counts a course hit by long id.
     */
    @POST("recipe/carousels/{id}/hits")
    Call<BaseResponse<String>> getcarouselHits(@Path("id") int id);

    @GET("recipe/courses/cover")
    Call<BaseResponse<List<CourseCoverBean>>> fetchCourseCover();

    @GET("recipe/courses/grades")
    Call<BaseResponse<List<GradeCodeBean>>> getGradeCodeList();

    @GET("recipe/courses/grades/{code}/cover")
    Call<BaseResponse<CookTutorialCoverInfoBean>> getCookTutorialCoverInfo(@Path("code") String code);

    @GET("recipe/courses")
    Call<BaseResponse<List<CookingTutorialItemBean>>> getCookingTutorialList(@Query("gradeCode") String gradeCode,
            @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @POST("recipe/courses/{id}/hits")
    Call<BaseResponse<String>> getCarouselHits(@Path("id") long id);

    /**
     * The token call also sits under this service's base URL, though its path is outside recipe/.
     */
    @GET("files/token")
    Call<BaseResponse<QiniuTokenBean>> getQiniuToken();
}
