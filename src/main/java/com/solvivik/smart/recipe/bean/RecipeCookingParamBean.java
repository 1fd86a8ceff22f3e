/*
 * One cooking step, identified by an id and a numeric step, with its parameters held twice: as the
 * raw stepPara string and as the stepParaVos list. The two are set on their own, so setting one
 * never updates the other.
 */
package com.solvivik.smart.recipe.bean;

import com.solvivik.smart.recipe.recipeBean.RecipeStepParaBean;

import java.io.Serializable;
import java.util.List;

public class RecipeCookingParamBean implements Serializable {
    private long id;
    private long step;
    private String stepPara;
    private List<RecipeStepParaBean> stepParaVos;

    public long getId() {
        return id;
    }

    public long getStep() {
        return step;
    }

    public String getStepPara() {
        return stepPara;
    }

    public List<RecipeStepParaBean> getStepParaVos() {
        return stepParaVos;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setStep(long step) {
        this.step = step;
    }

    public void setStepPara(String stepPara) {
        this.stepPara = stepPara;
    }

    public void setStepParaVos(List<RecipeStepParaBean> stepParaVos) {
        this.stepParaVos = stepParaVos;
    }
}
