/*
 * Serializable full detail of one recipe: author information, category, timing, difficulty, media
 * links, popularity counts, the cooking steps as RecipeCookStepBean, ingredients as
 * RecipeMenuFoodBean and nutrition as RecipeMenuNutritionBean. Two flags record whether the
 * current user liked or collected it. Every accessor plainly reads or writes one field, with no
 * validation, copying or defaults beyond Java's, so unset objects are null and unset numbers are
 * 0.
 */
package com.solvivik.smart.recipe.recipeBean;

import java.io.Serializable;
import java.util.List;

/**
 * 菜谱详情实体
 */
public class RecipeDetailBean implements Serializable {

    private String author;// 作者名称
    private String authorAvatar;
    private String authorUserName;
    private String categoryId; // 菜谱分类id
    private String collectTime;// 收藏时间，用户有收藏的菜谱有该字段
    private String collectionNum;// 收藏次数
    /**
     * Steps come in the order the list holds them; nothing here sorts by each step's step field.
     */
    private List<RecipeCookStepBean> cookStepInfoVOList; // 菜谱步骤参数
    private int cookTime; // 烹饪时长(单位：分钟）
    private int cookType; // 烹饪分类(按科学公式烹饪,按食物烹饪,特殊工艺烹饪)
    private String creatorId;
    private String desc; // 菜谱描述
    private int dineNumber;
    private String easyLevelDesc; // 难度
    private String foodsDesc; // 配料描述
    private String gmtCreate; // 创建时间
    private String gmtModified; // 更新时间
    /**
     * Held as a long, while collectionNum and likes are held as strings, so count arithmetic on
     * those needs parsing first.
     */
    private long hits;// 点击数
    private String id; // 主键id
    private int isControl;
    private int isFoodChannel;// 是否是美食营养频道来源的菜谱
    private int isShowControl;//菜谱控制 （点击开始烹饪按钮的触发事件：0：仅倒计时；1：直接控制）
    /**
     * Text value, separate from the isLikes flag; parse it before doing arithmetic.
     */
    private String likes;
    private String mainImg; // 主图片地址（url）
    private String modifierId;
    private String name; // 菜谱名
    /**
     * Ids joined by "##": "a##b" splits into "a" and "b"; productNames holds names as a list
     * instead.
     */
    private String productIds; // 用于菜谱搜索的产品id，堆叠字段使用##分割
    /**
     * A double, so a fractional rating such as 4.5 keeps its fraction; reads 0.0 when unset.
     */
    private double score;// 评分
    private int sourceType; // 菜谱来源
    /**
     * Only 0 and 1 are named; any other int is stored unchanged.
     */
    private int useFoodLib;// 食材是否为营养食材库 0:否；1:是
    /**
     * Preview image and video file are separate links; either may be null when unset.
     */
    private String videoPreviewUrl;// 视频文件预览图片地址（url）
    private String videoUrl; // 视频文件地址（url）
    /**
     * Flag read by isLikes() and written by setLikes(boolean); false when never set.
     */
    private boolean isLikes;//本人是否点赞
    private List<RecipeMenuFoodBean> recipeMenuFoodVoList;//菜谱食材参数
    private List<RecipeMenuNutritionBean> recipeMenuNutritionVoList;//营养参数
    /**
     * Flag read by isCollect() and written by setCollect(boolean); false when never set.
     */
    private boolean isCollect;//本人是否收藏
    private List<String> productNames;//品牌

    public String getAuthor() {
        return author;
    }

    public String getAuthorAvatar() {
        return authorAvatar;
    }

    public String getAuthorUserName() {
        return authorUserName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCollectTime() {
        return collectTime;
    }

    public String getCollectionNum() {
        return collectionNum;
    }

    /**
     * Returns the stored list itself, so edits to it change this bean's steps.
     */
    public List<RecipeCookStepBean> getCookStepInfoVOList() {
        return cookStepInfoVOList;
    }

    public int getCookTime() {
        return cookTime;
    }

    public int getCookType() {
        return cookType;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public String getDesc() {
        return desc;
    }

    public int getDineNumber() {
        return dineNumber;
    }

    public String getEasyLevelDesc() {
        return easyLevelDesc;
    }

    public String getFoodsDesc() {
        return foodsDesc;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public String getGmtModified() {
        return gmtModified;
    }

    public long getHits() {
        return hits;
    }

    public String getId() {
        return id;
    }

    public int getIsControl() {
        return isControl;
    }

    public int getIsFoodChannel() {
        return isFoodChannel;
    }

    public int getIsShowControl() {
        return isShowControl;
    }

    public String getLikes() {
        return likes;
    }

    public String getMainImg() {
        return mainImg;
    }

    public String getModifierId() {
        return modifierId;
    }

    public String getName() {
        return name;
    }

    public String getProductIds() {
        return productIds;
    }

    /**
     * Returns the stored list itself or null; nothing ties its order to the ids in productIds.
     */
    public List<String> getProductNames() {
        return productNames;
    }

    public List<RecipeMenuFoodBean> getRecipeMenuFoodVoList() {
        return recipeMenuFoodVoList;
    }

    /**
     * Each entry pairs a nutrition code with a numeric value; the list is returned itself, or null
     * if never set.
     */
    public List<RecipeMenuNutritionBean> getRecipeMenuNutritionVoList() {
        return recipeMenuNutritionVoList;
    }

    public double getScore() {
        return score;
    }

    public int getSourceType() {
        return sourceType;
    }

    public int getUseFoodLib() {
        return useFoodLib;
    }

    public String getVideoPreviewUrl() {
        return videoPreviewUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * The accessor pair is isCollect()/setCollect, so JavaBeans-style property lookup sees a
     * boolean property named collect.
     */
    public boolean isCollect() {
        return isCollect;
    }

    public boolean isLikes() {
        return isLikes;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAuthorAvatar(String authorAvatar) {
        this.authorAvatar = authorAvatar;
    }

    public void setAuthorUserName(String authorUserName) {
        this.authorUserName = authorUserName;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public void setCollectTime(String collectTime) {
        this.collectTime = collectTime;
    }

    public void setCollectionNum(String collectionNum) {
        this.collectionNum = collectionNum;
    }

    public void setCookStepInfoVOList(List<RecipeCookStepBean> cookStepInfoVOList) {
        this.cookStepInfoVOList = cookStepInfoVOList;
    }

    public void setCookTime(int cookTime) {
        this.cookTime = cookTime;
    }

    public void setCookType(int cookType) {
        this.cookType = cookType;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDineNumber(int dineNumber) {
        this.dineNumber = dineNumber;
    }

    public void setEasyLevelDesc(String easyLevelDesc) {
        this.easyLevelDesc = easyLevelDesc;
    }

    public void setFoodsDesc(String foodsDesc) {
        this.foodsDesc = foodsDesc;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setGmtModified(String gmtModified) {
        this.gmtModified = gmtModified;
    }

    public void setHits(long hits) {
        this.hits = hits;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsControl(int isControl) {
        this.isControl = isControl;
    }

    public void setIsFoodChannel(int isFoodChannel) {
        this.isFoodChannel = isFoodChannel;
    }

    public void setIsShowControl(int isShowControl) {
        this.isShowControl = isShowControl;
    }

    /**
     * The overload taking a boolean sets the isLikes flag, not the likes text; passing a String
     * instead selects the overload at the end of the class.
     */
    public void setLikes(boolean likes) {
        isLikes = likes;
    }

    public void setMainImg(String mainImg) {
        this.mainImg = mainImg;
    }

    public void setModifierId(String modifierId) {
        this.modifierId = modifierId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProductIds(String productIds) {
        this.productIds = productIds;
    }

    public void setProductNames(List<String> productNames) {
        this.productNames = productNames;
    }

    /**
     * Stores the caller's ingredient list reference; getRecipeMenuFoodVoList returns that same
     * list.
     */
    public void setRecipeMenuFoodVoList(List<RecipeMenuFoodBean> recipeMenuFoodVoList) {
        this.recipeMenuFoodVoList = recipeMenuFoodVoList;
    }

    public void setRecipeMenuNutritionVoList(List<RecipeMenuNutritionBean> recipeMenuNutritionVoList) {
        this.recipeMenuNutritionVoList = recipeMenuNutritionVoList;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setUseFoodLib(int useFoodLib) {
        this.useFoodLib = useFoodLib;
    }

    public void setVideoPreviewUrl(String videoPreviewUrl) {
        this.videoPreviewUrl = videoPreviewUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * The overload taking a String sets the likes text; Java picks between the two setLikes
     * methods by argument type, so setLikes(true) and setLikes("1") touch different fields.
     */
    public void setLikes(String likes) {
        this.likes = likes;
    }
}
