package com.zalvevio.permissionhandler;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

/**
 * Sends the results map unchanged as the Flutter method call's success reply.
 */
public final class PermissionResultsReplyCallback implements PermissionManager.RequestPermissionsSuccessCallback {

   public final MethodChannel.Result result;

   public PermissionResultsReplyCallback(MethodChannel.Result result) {
      this.result = result;
   }

   public final void a(HashMap results) {
      this.result.success(results);
   }
}
