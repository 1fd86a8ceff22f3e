/*
 * Each call to apply constructs a new CPClass from e.u(f) and g, both fixed at construction, so
 * repeated calls give distinct but identically built objects.
 */
package org.apache.commons.compress.harmony.unpack200;

import java.util.function.Function;

import org.apache.commons.compress.harmony.unpack200.bytecode.CPClass;

public final class c_2 implements Function {
  public final CpBands e;
  public final int f;
  public final int g;

  public c_2 (CpBands bands, int index, int size) {
    this.e=bands;
    this.f=index;
    this.g=size;
  }

  @Override
  public final Object apply(Object obj) {
    String name=(String)obj;
    return new CPClass(e.u(f),g);
  }
}
