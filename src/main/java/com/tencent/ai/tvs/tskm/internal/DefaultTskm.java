/*
 * ITskm implementation with no members; DmSdkProvider holds one in a static field.
 */
package com.tencent.ai.tvs.tskm.internal;

import com.tencent.ai.tvs.web.dmsdk.ITskm;

public class DefaultTskm implements ITskm {
}
