/*
 * Reinterprets the long stored at an index as the bits of a double, so a long array can serve as a
 * double lookup.
 */
package org.apache.commons.compress.harmony.unpack200;

import java.util.function.IntToDoubleFunction;

public final class LongBitsToDoubleFunction implements IntToDoubleFunction {
  public final long[] values;

  public LongBitsToDoubleFunction(long[] values) {
    this.values=values;
  }

  @Override
  public final double applyAsDouble(int index) {
    long value=values[index];
    return Double.longBitsToDouble(value);
  }
}
