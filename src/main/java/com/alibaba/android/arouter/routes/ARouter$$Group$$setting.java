/*
 * The ARouter route group "setting": the @Route paths of com.example.setting's activities, in the
 * form ARouter's annotation processor gives.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.example.setting.view.ForgetPwdActivity;
import com.example.setting.view.LoginActivity;

import java.util.Map;

public class ARouter$$Group$$setting implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/setting/forgetPwd", RouteMeta.build(RouteType.ACTIVITY, ForgetPwdActivity.class, "/setting/forgetpwd", "setting", null, -1, Integer.MIN_VALUE));
    atlas.put("/setting/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/setting/login", "setting", null, -1, Integer.MIN_VALUE));
  }
}
