/*
 * Interface with no methods; DefaultTskm implements it.
 */
package com.tencent.ai.tvs.web.dmsdk;

public interface ITskm {
}
