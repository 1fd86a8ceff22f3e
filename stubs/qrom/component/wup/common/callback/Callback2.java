/*
 * Stand-in for the vendor speech SDK's two-step callback (its WUP component); its members come as
 * their callers do.
 */
package qrom.component.wup.common.callback;

public interface Callback2 {
}
