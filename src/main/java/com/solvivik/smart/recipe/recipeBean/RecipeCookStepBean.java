/*
 * Serializable record of one cooking step in a recipe shown in detail, carrying creator and
 * modifier ids, creation and update times, the step order, image, title, description and a list of
 * RecipeStepParaBean parameters. RecipeDetailBean holds a list of these, and every accessor just
 * reads or writes its field.
 */
package com.solvivik.smart.recipe.recipeBean;

import java.io.Serializable;
import java.util.List;

/**
 * 菜谱步骤信息
 */
public class RecipeCookStepBean implements Serializable {


    private String creatorId;// 创建人id
    private String desc;// 菜谱步骤描述
    /**
     * Creation and update times are kept as raw strings and never parsed here, so comparing them
     * as times needs parsing by the caller.
     */
    private String gmtCreate;// 创建时间
    private String gmtModified;// 更新时间
    private String id;// 数据ID
    private String menuId;
    private String modifierId;// 更新人id
    /**
     * Text order: "10" compares before "2" as a string, so convert before sorting steps.
     */
    private String step;// 步骤排序：1、2、3，以此类推
    private String stepImg;// 步骤图片链接
    private List<RecipeStepParaBean> stepParaVos; // 步骤参数
    private String title; // 步骤标题

    public String getCreatorId() {
        return creatorId;
    }

    public String getDesc() {
        return desc;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public String getGmtModified() {
        return gmtModified;
    }

    public String getId() {
        return id;
    }

    public String getMenuId() {
        return menuId;
    }

    public String getModifierId() {
        return modifierId;
    }

    public String getStep() {
        return step;
    }

    public String getStepImg() {
        return stepImg;
    }

    public List<RecipeStepParaBean> getStepParaVos() {
        return stepParaVos;
    }

    public String getTitle() {
        return title;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setGmtModified(String gmtModified) {
        this.gmtModified = gmtModified;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public void setModifierId(String modifierId) {
        this.modifierId = modifierId;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public void setStepImg(String stepImg) {
        this.stepImg = stepImg;
    }

    /**
     * Stores the given list reference unchanged; null is accepted and later read back as null by
     * getStepParaVos.
     */
    public void setStepParaVos(List<RecipeStepParaBean> stepParaVos) {
        this.stepParaVos = stepParaVos;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
