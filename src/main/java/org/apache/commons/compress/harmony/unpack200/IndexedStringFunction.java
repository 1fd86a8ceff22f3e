package org.apache.commons.compress.harmony.unpack200;

import java.util.function.IntFunction;

public final class IndexedStringFunction implements IntFunction {
  public final String[] strings;
  public final int[] indices;

  public IndexedStringFunction(String[] strings, int[] indices) {
    this.strings=strings;
    this.indices= indices;
  }

  @Override
  public final Object apply(int i) {
    // i picks an index from indices, and that index picks the string; either lookup can throw
    // ArrayIndexOutOfBoundsException.
    return strings[indices[i]];
  }
}
