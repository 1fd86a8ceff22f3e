package org.apache.commons.compress.harmony.unpack200;

import java.util.function.IntFunction;

public final class a_2 implements IntFunction {
  public final String[] a;
  public final int[] b;

  public a_2(String[] strings, int[] indices) {
    this.a=strings;
    this.b= indices;
  }

  @Override
  public final Object apply(int i) {
    // i picks an index from b, and that index picks the string; either lookup can throw
    // ArrayIndexOutOfBoundsException.
    return a[b[i]];
  }
}
