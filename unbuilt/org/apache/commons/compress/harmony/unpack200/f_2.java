/*
 * For each j, pairs the j-th CPUTF8 with the j-th index and passes both, along with the shared
 * iterator d, to the group's a. Both b and c must have at least j + 1 elements.
 */
package org.apache.commons.compress.harmony.unpack200;

import java.util.Iterator;
import java.util.function.IntFunction;

import org.apache.commons.compress.harmony.unpack200.bytecode.CPUTF8;

public final class f_2 implements IntFunction {
  public final MetadataBandGroup a;
  public final CPUTF8[] b;
  public final int[] c;
  public final Iterator d;

  public f_2(MetadataBandGroup group, CPUTF8[] utf8s, int[] indices, Iterator iterator){
    this.a=group;
    this.b=utf8s;
    this.c=indices;
    this.d=iterator;
  }

  @Override
  public final Object apply(int j) {
    CPUTF8 utf8=b[j];
    int index=c[j];
    return a.a(utf8,index,d);
  }
}
