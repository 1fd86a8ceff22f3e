/*
 * The base of a kind of push: by default a push's notification shows its title and text, and a
 * tap opens its link through the router.
 */
package com.calverex.smart.pushcenter.spec;

import android.content.Intent;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.pushcenter.bean.PushCenterBean;
import com.calverex.smart.pushcenter.meta.CommonMeta;

public abstract class AbstractPushSpec implements IPushSpec {
    @Override
    public boolean onReceive(PushCenterBean bean) {
        return false;
    }

    @Override
    public CommonMeta parser(Object push, IPushSpec spec) {
        if (!(push instanceof PushCenterBean)) {
            return null;
        }
        PushCenterBean bean = (PushCenterBean) push;
        CommonMeta meta = new CommonMeta();
        meta.setTitle(bean.getTitle());
        meta.setContent(bean.getContent());
        Intent intent = new Intent("com.calverex.smart.action.router");
        intent.putExtra("url", bean.getLink());
        intent.setPackage(MicroContext.getApplication().getPackageName());
        meta.setIntent(intent);
        return meta;
    }
}
