/*
 * Static one-call wrappers around Android and java.nio.file APIs; each method forwards its
 * arguments to a single platform call and keeps no state, so the methods can be called in any
 * order.
 */
package com.google.common.io;

import android.app.NotificationChannel;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.view.MenuItem;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.AclEntry;
import java.nio.file.attribute.AclEntryType;
import java.nio.file.attribute.FileAttribute;
import java.nio.file.attribute.PosixFilePermissions;
import java.time.Duration;
import java.util.Set;

public abstract class Api26Impl {
   public static void clearIconTintMode(MenuItem item) {
      // Passing null clears any tint mode set on the item.
      item.setIconTintMode(null);
   }

   public static void clearIconTintList(MenuItem item) {
      // Passing null removes any tint list from the item.
      item.setIconTintList(null);
   }

   public static Path createTempFile(Path directory, FileAttribute[] attributes) throws IOException {
      // A null suffix makes Files use ".tmp", so names are FileBackedOutputStream, then a random
      // part, then ".tmp".
      return Files.createTempFile(directory, "FileBackedOutputStream", null, attributes);
   }

   public static InputStream newInputStream() {
      try {
         return Files.newInputStream(null, null);
      } catch (Throwable thrown) {
         // rethrow$ declares RuntimeException as its return type so this line compiles as a throw,
         // while any checked exception from the call passes through undeclared.
         throw rethrow$(thrown);
      }
   }

   public static boolean isRegularFile(Path path) {
      return Files.isRegularFile(path);
   }

   public static Set ownerReadWritePermissions() {
      // The owner may read and write; group and others get no permissions.
      return PosixFilePermissions.fromString("rw-------");
   }

   public static void w() {
      Duration.ofMinutes(10L);
   }

   public static boolean isDirectory(Path path) {
      return Files.isDirectory(path);
   }

   public static NotificationChannel newNotificationChannel(int importance, String id, String name) {
      // The constructor takes id, name, importance, an order different from this method's
      // parameters.
      return new NotificationChannel(id, name, importance);
   }

   public static AclEntry.Builder setAllowType(AclEntry.Builder builder) {
      return builder.setType(AclEntryType.ALLOW);
   }

   // Flag 2 is Context.RECEIVER_EXPORTED.
   public static void registerExportedReceiver(Context service, BroadcastReceiver receiver, IntentFilter filter) {
      service.registerReceiver(receiver, filter, 2);
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      // The cast to T is unchecked, so nothing is tested at runtime and the original throwable is
      // thrown unchanged.
      throw (T) thrown;
   }
}
