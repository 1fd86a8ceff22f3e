package com.bumptech.glide.disklrucache;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.StaticLayout;

import com.facebook.react.views.textinput.ReactEditText;

/** Static wrappers around newer Android framework calls. */
public abstract class a_2 {

   /**
    * The request must be the same object that was passed when focus was requested.
    */
   public static void t(AudioManager manager, AudioFocusRequest request) {
      manager.abandonAudioFocusRequest(request);
   }

   public static void w(ReactEditText text) {
      // Mode 1 is Layout.JUSTIFICATION_MODE_INTER_WORD; C() sets 0, which is
      // JUSTIFICATION_MODE_NONE.
      text.setJustificationMode(1);
   }

   public static void B(BitmapFactory.Options options) {
      options.outColorSpace = null;
   }

   public static void D(BitmapFactory.Options options) {
      options.outConfig = null;
   }

   public static void r(BitmapFactory.Options options) {
      options.inPreferredColorSpace = null;
   }

   public static NotificationChannel c(String name) {
      // Uses the same channel id that b() looks up; importance 4 is
      // NotificationManager.IMPORTANCE_HIGH.
      return new NotificationChannel("com.google.android.gms.availability", name, 4);
   }

   public static AudioFocusRequest.Builder m(AudioFocusRequest request) {
      return new AudioFocusRequest.Builder(request);
   }

   public static Cursor f(ContentResolver resolver, Uri uri, String[] projection, Bundle queryArgs) {
      // Uses the Bundle-argument query overload; the null is the cancellation signal, so the query
      // cannot be cancelled.
      return resolver.query(uri, projection, queryArgs, null);
   }

   public static NotificationChannel b(NotificationManager manager) {
      return manager.getNotificationChannel("com.google.android.gms.availability");
   }

   public static ColorSpace j() {
      return ColorSpace.get(ColorSpace.Named.SRGB);
   }

   public static void p() {
   }

   public static void C(ReactEditText text) {
      text.setJustificationMode(0);
   }

   public static void u(StaticLayout.Builder builder, int mode) {
      builder.setJustificationMode(mode);
   }

   public static void s(BitmapFactory.Options options, ColorSpace colorSpace) {
      options.inPreferredColorSpace = colorSpace;
   }
}
