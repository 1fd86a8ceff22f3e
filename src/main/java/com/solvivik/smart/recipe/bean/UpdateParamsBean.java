/*
 * Groups a record id and a step with its list of UserInfoParamsBean values. Here step is a String,
 * while RecipeCookingParamBean holds step as a long.
 */
package com.solvivik.smart.recipe.bean;

import java.io.Serializable;
import java.util.List;

public class UpdateParamsBean implements Serializable {

    private long id;
    private String step;
    private List<UserInfoParamsBean> stepParams;

    public long getId() {
        return id;
    }

    public String getStep() {
        return step;
    }

    public List<UserInfoParamsBean> getStepParams() {
        return stepParams;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public void setStepParams(List<UserInfoParamsBean> stepParams) {
        this.stepParams = stepParams;
    }
}
