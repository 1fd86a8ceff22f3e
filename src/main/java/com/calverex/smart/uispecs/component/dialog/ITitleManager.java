/* A FamilyDialog's title part. */
package com.calverex.smart.uispecs.component.dialog;

public interface ITitleManager {
}
