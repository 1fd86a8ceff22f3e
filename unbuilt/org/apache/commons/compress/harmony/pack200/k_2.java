/*
 * Turns an index into an int read from the shared list, with the opcode picking the element type.
 */
package org.apache.commons.compress.harmony.pack200;

import java.util.ArrayList;
import java.util.function.IntUnaryOperator;

public final class k_2 implements IntUnaryOperator {
  public final int a;
  public final ArrayList b;

  public k_2(int opcode, ArrayList list){
    this.a=opcode;
    this.b= list;
  }

  @Override
  public final int applyAsInt(int index) {
    switch (a) {
      case 0:
        CPClass cls= (CPClass)b.get(index);
        return cls.e;
      case 1:
        Character c=(Character)b.get(index);
        return c.charValue();
      default:
        // Ignores the index: each call removes and returns the list's head, so successive calls
        // walk the list and fail once it is empty.
        Character desc=(Character)b.remove(0);
        return desc.charValue();
    } 
  }
}
