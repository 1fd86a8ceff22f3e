/*
 * For each j, calls the group's a with entry j of the last row of its f table, the j-th value of
 * b, and the shared iterator c.
 */
package org.apache.commons.compress.harmony.unpack200;

import java.util.Iterator;
import java.util.function.IntFunction;

public final class e_2 implements IntFunction {
  public final MetadataBandGroup a;
  public final int[] b;
  public final Iterator c;

  public e_2(MetadataBandGroup group, int[] indices,Iterator iterator){
    this.a=group;
    this.b=indices;
    this.c=iterator;
  }

  @Override
  public final Object apply(int j) {
    MetadataBandGroup group=a;
    return group.a(group.f[group.I - 1][j],b[j],c);
  }
}
