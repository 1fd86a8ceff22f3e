/*
 * Serializable description of a user-defined recipe: header data such as author, category, timing,
 * difficulty and image, plus the cooking steps held as CookStepDiyParamBean items. Fields are
 * filled and read through plain getters and setters with no validation and no defaults beyond
 * Java's, so unset strings and lists are null and unset ints are 0.
 */
package com.solvivik.smart.recipe.recipeBean;

import java.io.Serializable;
import java.util.List;

/**
 * 自定义菜谱实体
 */
public class MenuDiyParaBean implements Serializable {

    private String author;// 作者名称
    private String categoryId; // 菜谱分类id
    private String collectTime;// 收藏时间，用户有收藏的菜谱有该字段
    private String collectionNum;// 收藏次数
    private List<CookStepDiyParamBean> cookStepDiyParams; // 菜谱步骤参数
    /**
     * Whole minutes; 0 also appears when the value was never set, since ints default to 0.
     */
    private int cookTime; // 烹饪时长(单位：分钟）
    private int cookType; // 烹饪分类(按科学公式烹饪,按食物烹饪,特殊工艺烹饪)
    private String desc; // 菜谱描述
    private String easyLevelDesc; // 难度
    private String foodsDesc; // 配料描述
    private String id; // 主键id
    private int isControl;
    /**
     * Only 0 and 1 are named on this field, but the setter accepts any int; the unset default of 0
     * reads as the countdown-only case.
     */
    private int isShowControl;//菜谱控制 （点击开始烹饪按钮的触发事件：0：仅倒计时；1：直接控制）
    private String mainImg; // 主图片地址（url）
    private String name; // 菜谱名
    /**
     * Several ids are packed into one string joined by "##": "a##b" splits into "a" and "b".
     */
    private String productIds; // 用于菜谱搜索的产品id，堆叠字段使用##分割
    /**
     * Being a boxed Integer, an absent status stays null rather than reading as 0, which means
     * unpublished.
     */
    private Integer releaseStatus;//发布状态 0 未发布 1已发布
    private int sourceType; // 菜谱来源

    public String getAuthor() {
        return author;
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

    public List<CookStepDiyParamBean> getCookStepDiyParams() {
        return cookStepDiyParams;
    }

    public int getCookTime() {
        return cookTime;
    }

    public int getCookType() {
        return cookType;
    }

    public String getDesc() {
        return desc;
    }

    public String getEasyLevelDesc() {
        return easyLevelDesc;
    }

    public String getFoodsDesc() {
        return foodsDesc;
    }

    public String getId() {
        return id;
    }

    public int getIsControl() {
        return isControl;
    }

    public int getIsShowControl() {
        return isShowControl;
    }

    public String getMainImg() {
        return mainImg;
    }

    public String getName() {
        return name;
    }

    public String getProductIds() {
        return productIds;
    }

    /**
     * Returns the boxed value; assigning it to an int when it is null throws NullPointerException.
     */
    public Integer getReleaseStatus() {
        return releaseStatus;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCollectTime(String collectTime) {
        this.collectTime = collectTime;
    }

    public void setCollectionNum(String collectionNum) {
        this.collectionNum = collectionNum;
    }

    /**
     * Keeps the given list itself, not a copy; step order is whatever order that list holds, and
     * nothing here sorts by each step's step field.
     */
    public void setCookStepDiyParams(List<CookStepDiyParamBean> cookStepDiyParams) {
        this.cookStepDiyParams = cookStepDiyParams;
    }

    public void setCookTime(int cookTime) {
        this.cookTime = cookTime;
    }

    public void setCookType(int cookType) {
        this.cookType = cookType;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEasyLevelDesc(String easyLevelDesc) {
        this.easyLevelDesc = easyLevelDesc;
    }

    public void setFoodsDesc(String foodsDesc) {
        this.foodsDesc = foodsDesc;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsControl(int isControl) {
        this.isControl = isControl;
    }

    public void setIsShowControl(int isShowControl) {
        this.isShowControl = isShowControl;
    }

    public void setMainImg(String mainImg) {
        this.mainImg = mainImg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProductIds(String productIds) {
        this.productIds = productIds;
    }

    public void setReleaseStatus(Integer releaseStatus) {
        this.releaseStatus = releaseStatus;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }
}
