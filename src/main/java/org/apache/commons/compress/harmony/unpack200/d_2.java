package org.apache.commons.compress.harmony.unpack200;

import java.util.function.IntToDoubleFunction;

public final class d_2 implements IntToDoubleFunction {
  public final long[] a;

  public d_2(long[] values) {
    this.a=values;
  }

  @Override
  public final double applyAsDouble(int index) {
    long value=a[index];
    // Reinterprets the 64 bits as an IEEE 754 double rather than converting the numeric value.
    return Double.longBitsToDouble(value);
  }
}
