/*
 * Returns the h field of a CPMethodOrField when the opcode is 0 and its i field for any other
 * opcode.
 */
package org.apache.commons.compress.harmony.pack200;

import java.util.function.Function;

public final class h_2 implements Function {
  public final int e;

  public h_2(int opcode) {
    this.e=opcode;
  }

  @Override
  public final Object apply(Object o){
    CPMethodOrField method=(CPMethodOrField)o;
    switch (e){
      case 0:
        return method.h;
      default:
        return method.i;
    }
  }
}
