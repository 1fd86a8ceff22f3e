/* The private cloud plug-in: which cloud the app runs against (0 public, 1 and 2 a private box). */
package com.calverex.smart.privatecloud.plug.api;

public interface IPlugPrivateCloud {
    int getCloudEnv();

    boolean supportNearUnlock();
}
