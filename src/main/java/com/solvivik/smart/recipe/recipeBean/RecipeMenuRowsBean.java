/*
 * Holds one row of a sectioned recipe list. A row is either a section header that carries only a
 * title, or a recipe item that carries author, counts, media links and status flags. The list
 * adapter asks getItemType, which depends only on isHeader. So a header must be built with the
 * two-argument constructor or flagged through setHeader(boolean). Because the class is
 * Serializable, the whole row, header state included, can be written with Java serialization.
 */
package com.solvivik.smart.recipe.recipeBean;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.io.Serializable;

public class RecipeMenuRowsBean implements Serializable,SectionEntity {

    /**
     * Selects the row kind and is the only input to getItemType and isHeader(). It defaults to
     * false, so rows from the no-argument constructor count as items.
     */
    private boolean isHeader;
    /**
     * Section title text, set by the two-argument constructor or setHeader(String). Item rows
     * normally leave it null.
     */
    private String header;

    /**
     * 作者
     */
    private String author;
    /**
     * 作者头像
     */
    private String authorAvatar;
    /*
     *用戶名
     */
    private String  authorUserName;
    /**
     * 浏览量
     */
    private long browseNum;
    /**
     * 分类
     */
    private String categoryId;
    /**
     * 收藏时间
     */
    private String collectTime;
    /**
     * 收藏数
     */
    private String collectionNum;
    /**
     * 是否收藏
     */
    private boolean isCollect;
    /**
     * 制作时长
     */
    private String cookTime;
    /**
     * 烹饪类型
     */
    private String cookType;
    /**
     * 用户id
     */
    private String creatorId;
    /**
     * 菜谱描述
     */
    private String desc;
    /**
     * Kept apart from desc: each has its own getter and setter, and nothing copies one into the
     * other.
     */
    private String description;
    /**
     * 难度
     */
    private String easyLevelDesc;

    private String gmtCreate;
    private String gmtModified;
    /**
     * 菜谱id
     */
    private String id;
    /**
     * isControl, isFoodChannel and isShowControl are int flags, not booleans. Each is returned by
     * both a getIsX and an isX getter, unconverted.
     */
    private int isControl;
    private int isFoodChannel;
    private int isShowControl;
    /**
     * 语言
     */
    private String lang;
    /**
     * 点赞数
     */
    private String likes;
    /**
     * 主图标
     */
    private String mainImg;
    private String modifierId;
    /**
     * 菜名
     */
    private String name;
    /**
     * 烹饪工具
     */
    private String productIds;
    /**
     * 发布状态
     */
    private int releaseStatus;
    /**
     * 评分
     */
    private String score;

    /**
     * 来源类型
     */
    private int sourceType;
    /**
     * Returned by both getUseFoodLib and isUseFoodLib and written only by setUseFoodLib.
     */
    private int useFoodLib;
    /**
     *视频预览
     */
    private String videoPreviewUrl;
    /**
     *视频地址
     */
    private String videoUrl;

    /**
     * Builds a header row when isHeader is true. Passing false gives an item row that still has a
     * title.
     */
    public RecipeMenuRowsBean(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    /**
     * Leaves every field at its default (null strings, zero numbers, false flags), so getItemType
     * returns -100.
     */
    public RecipeMenuRowsBean() {

    }

    public String getAuthor() {
        return author;
    }

    public String getAuthorAvatar() {
        return authorAvatar;
    }

    public String getAuthorUserName() {
        return authorUserName;
    }

    /**
     * browseNum is a long, while collectionNum and likes are Strings that are stored as given and
     * never parsed.
     */
    public long getBrowseNum() {
        return browseNum;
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

    public String getCookTime() {
        return cookTime;
    }

    public String getCookType() {
        return cookType;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public String getDesc() {
        return desc;
    }

    public String getDescription() {
        return description;
    }

    public String getEasyLevelDesc() {
        return easyLevelDesc;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public String getGmtModified() {
        return gmtModified;
    }

    public String getHeader() {
        return header;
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

    @Override
    public int getItemType() {
        // For example, new RecipeMenuRowsBean(true, "X") returns -99 and new RecipeMenuRowsBean()
        // returns -100. These two constants are the only values this method yields.
        if (isHeader()) {
      return -99;
        } else {
          return -100;
        }
    }

    public String getLang() {
        return lang;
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

    public int getReleaseStatus() {
        return releaseStatus;
    }

    public String getScore() {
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

    public boolean isCollect() {
        return isCollect;
    }

    /**
     * Returns the raw int, the same value as getIsControl, so 0 and any non-zero value pass
     * through unchanged.
     */
    public int isControl() {
        return isControl;
    }

    public int isFoodChannel() {
        return isFoodChannel;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }

    public int isShowControl() {
        return isShowControl;
    }

    /**
     * Returns sourceType, the same value as getSourceType.
     */
    public int isSourceType() {
        return sourceType;
    }

    public int isUseFoodLib() {
        return useFoodLib;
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

    public void setBrowseNum(long browseNum) {
        this.browseNum = browseNum;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Writes the field that isCollect() reads back.
     */
    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public void setCollectTime(String collectTime) {
        this.collectTime = collectTime;
    }

    public void setCollectionNum(String collectionNum) {
        this.collectionNum = collectionNum;
    }

    /**
     * setControl and setIsControl write the same field, so whichever is called last wins.
     */
    public void setControl(int control) {
        isControl = control;
    }

    public void setCookTime(String cookTime) {
        this.cookTime = cookTime;
    }

    public void setCookType(String cookType) {
        this.cookType = cookType;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEasyLevelDesc(String easyLevelDesc) {
        this.easyLevelDesc = easyLevelDesc;
    }

    /**
     * Same effect as setIsFoodChannel.
     */
    public void setFoodChannel(int foodChannel) {
        isFoodChannel = foodChannel;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setGmtModified(String gmtModified) {
        this.gmtModified = gmtModified;
    }

    /**
     * Changes the row kind and therefore what getItemType returns. The String overload below only
     * changes the title.
     */
    public void setHeader(boolean header) {
        isHeader = header;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsControl(int control) {
        isControl = control;
    }

    public void setIsFoodChannel(int foodChannel) {
        isFoodChannel = foodChannel;
    }

    public void setIsShowControl(int showControl) {
        isShowControl = showControl;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLikes(String likes) {
        this.likes = likes;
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

    public void setReleaseStatus(int releaseStatus) {
        this.releaseStatus = releaseStatus;
    }

    public void setScore(String score) {
        this.score = score;
    }

    /**
     * Writes the same field as setIsShowControl.
     */
    public void setShowControl(int isShowControl2) {
        isShowControl = isShowControl2;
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
     * Sets the title only. The row stays a header or an item according to isHeader.
     */
    public void setHeader(String header) {
        this.header = header;
    }
}
