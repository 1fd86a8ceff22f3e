/*
 * Maps an int i to an int using state fixed at construction. Opcode 0 passes the class bands' A
 * and the i-th attribute layout to SegmentUtils.d. Any other opcode does a two-step lookup through
 * an index array into a list of Integers.
 */
package org.apache.commons.compress.harmony.unpack200;

import java.util.ArrayList;
import java.util.function.IntUnaryOperator;

public final class b_2 implements IntUnaryOperator {
  public final int a;
  public final Object b;
  public final Object c;
  
  public b_2(int opcode, Object target, Object extra){
    this.a=opcode;
    this.b=target;
    this.c=extra;
  }

  @Override
  public final int applyAsInt(int i) {
    switch (a){      
      case 0:
        ClassBands cb=(ClassBands)b;
        AttributeLayout[] layouts=(AttributeLayout[])c;
        return SegmentUtils.d(cb.A,layouts[i]);
      default:
      int[] indices=(int[])c;
      ArrayList list=(ArrayList)b;
      // Example: with c = {4, 1}, i = 0 returns the Integer at list position 4.
      int index=indices[i];
      Integer val=(Integer)list.get(index);
      return val.intValue();
    }   
  }

}
