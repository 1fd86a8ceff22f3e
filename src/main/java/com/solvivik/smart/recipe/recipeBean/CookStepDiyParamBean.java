/*
 * Serializable holder for one step of a user-defined recipe, with plain getters and setters and no
 * checks. A MenuDiyParaBean keeps a list of these, and each step carries its own list of
 * StepParaRequestBean attributes.
 */
package com.solvivik.smart.recipe.recipeBean;

import java.io.Serializable;
import java.util.List;

/**
 * 自定义菜谱参数
 */
public class CookStepDiyParamBean implements Serializable {

    private String desc;//菜谱步骤描述
    private String id;//数据ID
    private String menuId;
    /**
     * Order is stored as text, so sorting directly by this value puts "10" before "2"; convert it
     * to a number before ordering steps.
     */
    private String step;//步骤排序：1、2、3，以此类推
    private String stepImg;//步骤图片链接
    private String stepPara;//步骤参数值
    private List<StepParaRequestBean> stepParaRequestVos;//参数属性集合
    private String title;//步骤标题

    public String getDesc() {
        return desc;
    }

    public String getId() {
        return id;
    }

    public String getMenuId() {
        return menuId;
    }

    public String getStep() {
        return step;
    }

    public String getStepImg() {
        return stepImg;
    }

    public String getStepPara() {
        return stepPara;
    }

    public List<StepParaRequestBean> getStepParaRequestVos() {
        return stepParaRequestVos;
    }

    public String getTitle() {
        return title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public void setStepImg(String stepImg) {
        this.stepImg = stepImg;
    }

    public void setStepPara(String stepPara) {
        this.stepPara = stepPara;
    }

    /**
     * Stores the caller's list reference as is, so later edits to that list are seen through this
     * bean; null is accepted.
     */
    public void setStepParaRequestVos(List<StepParaRequestBean> stepParaRequestVos) {
        this.stepParaRequestVos = stepParaRequestVos;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
