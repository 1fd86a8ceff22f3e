package com.zalvevio.permissionhandler;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

/**
 * Sends the results map unchanged as the Flutter method call's success reply.
 */
public final class a_2 implements PermissionManager.RequestPermissionsSuccessCallback {

   public final MethodChannel.Result a;

   public a_2(MethodChannel.Result result) {
      this.a = result;
   }

   public final void a(HashMap results) {
      this.a.success(results);
   }
}
