/*
 * A push as the push center receives it; pic holds its pictures.
 */
package com.calverex.smart.pushcenter.bean;

import com.calverex.smart.api.bean.PushImageInfoBean;

public class PushCenterBean {
    private PushImageInfoBean pic;

    public PushImageInfoBean getPic() {
        return pic;
    }

    public void setPic(PushImageInfoBean pic) {
        this.pic = pic;
    }
}
