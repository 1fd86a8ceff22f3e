/*
 * Static wrappers that call Android framework methods for their callers: abandoning audio focus
 * and copying a focus request into a new builder, setting justification on a ReactEditText or a
 * StaticLayout builder, reading and writing the colour-space and config fields of
 * BitmapFactory.Options, creating and looking up a notification channel under one shared id, and
 * running a ContentResolver query with Bundle arguments. The class keeps no state, so its methods
 * can be called in any order. Most of them pass their arguments straight through and return
 * whatever the framework returns.
 */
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
public abstract class Api26Impl {

   /**
    * The request passed here has to be the one used to gain focus, because the framework matches
    * focus holders by request.
    */
   public static void abandonAudioFocusRequest(AudioManager manager, AudioFocusRequest request) {
      manager.abandonAudioFocusRequest(request);
   }

   public static void setInterWordJustification(ReactEditText text) {
      // Mode 1 is Layout.JUSTIFICATION_MODE_INTER_WORD; clearJustification() sets 0, which is
      // JUSTIFICATION_MODE_NONE.
      text.setJustificationMode(1);
   }

   public static void clearOutColorSpace(BitmapFactory.Options options) {
      options.outColorSpace = null;
   }

   public static void clearOutConfig(BitmapFactory.Options options) {
      options.outConfig = null;
   }

   public static void clearInPreferredColorSpace(BitmapFactory.Options options) {
      options.inPreferredColorSpace = null;
   }

   public static NotificationChannel newAvailabilityNotificationChannel(String name) {
      // Uses the same channel id that getAvailabilityNotificationChannel() looks up; importance 4
      // is NotificationManager.IMPORTANCE_HIGH.
      return new NotificationChannel("com.google.android.gms.availability", name, 4);
   }

   /**
    * The copy constructor starts from every setting of the given request, so a caller can change a
    * few fields and build a new request.
    */
   public static AudioFocusRequest.Builder newAudioFocusRequestBuilder(AudioFocusRequest request) {
      return new AudioFocusRequest.Builder(request);
   }

   /**
    * The CancellationSignal is passed as null, so this query cannot be cancelled. The Bundle
    * carries the selection, sort and paging arguments, and the returned Cursor may be null.
    */
   public static Cursor query(ContentResolver resolver, Uri uri, String[] projection, Bundle queryArgs) {
      return resolver.query(uri, projection, queryArgs, null);
   }

   public static NotificationChannel getAvailabilityNotificationChannel(NotificationManager manager) {
      // Returns null until a channel with this id has been registered with the manager, for
      // example one built by newAvailabilityNotificationChannel().
      return manager.getNotificationChannel("com.google.android.gms.availability");
   }

   public static ColorSpace getSrgbColorSpace() {
      return ColorSpace.get(ColorSpace.Named.SRGB);
   }

   public static void p() {
   }

   public static void clearJustification(ReactEditText text) {
      text.setJustificationMode(0);
   }

   /**
    * The caller picks the mode value, and it is passed through as given.
    */
   public static void setJustificationMode(StaticLayout.Builder builder, int mode) {
      builder.setJustificationMode(mode);
   }

   /**
    * Passing null here has the same effect as clearInPreferredColorSpace().
    */
   public static void setInPreferredColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
      options.inPreferredColorSpace = colorSpace;
   }
}
