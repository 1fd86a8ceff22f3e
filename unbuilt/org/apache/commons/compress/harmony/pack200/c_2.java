package org.apache.commons.compress.harmony.pack200;

import java.util.function.IntToLongFunction;

/**
 * Lambda to apply power functions for BHSDCodec.
 *
 *@see BHSDCodec
 */
public final class c_2 implements IntToLongFunction {
  public final int a;

  public c_2(int base) {
    this.a= base;
  }

  @Override
  public final long applyAsLong(int expo) {
    int bitCount=BHSDCodec.s; 
    // Math.pow works in double, so results above 2^53 lose precision, and values past long range
    // become Long.MAX_VALUE.
    return (long)Math.pow(a,expo);
  }
}
