/*
 * A function object that picks one field from an ApplicationExitInfo by a fixed id: 0 gives the
 * timestamp, 1 the process id, and any other id the process name. An argument of any other type
 * fails the cast with ClassCastException.
 */
package com.evteria.smart;

import android.app.ApplicationExitInfo;

import kotlin.jvm.functions.Function1;

public final class ExitInfoPropertySelector implements Function1 {
   public final int id;

   public ExitInfoPropertySelector(int id) {
      this.id = id;
   }

   public final Object invoke(Object value) {
      Object result;
      ApplicationExitInfo info = (ApplicationExitInfo)value;
      switch(this.id) {
      case 0:
         result = info.getTimestamp();
         break;
      case 1:
         result = info.getPid();
         break;
      default:
         result = info.getProcessName();
         break;
      }

      return result;
   }
}
