/* Stand-in for the configuration SDK's type token: the generic type of a value read from the configuration (a fastjson TypeReference). */
package com.calverex.smart.android.tangram.api;

import com.alibaba.fastjson.TypeReference;

public abstract class TypeWrapper<T> extends TypeReference<T> {
}
