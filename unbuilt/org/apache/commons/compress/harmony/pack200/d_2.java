/*
 * Forwards each int to a(int): on the SegmentHeader's u field when the opcode is 0, and otherwise
 * on the object itself as an IntList.
 */
package org.apache.commons.compress.harmony.pack200;

import java.util.function.IntConsumer;

public final class d_2 implements IntConsumer {
  public final int e;
  public final Object f;

  public d_2(Object obj, int opcode){
    this.e=opcode;
    this.f=obj;
  }

  @Override
  public final void accept(int val) {
    switch(e) {
      case 0:
        SegmentHeader header=(SegmentHeader)f; 
        header.u.a(val);
        return;
      default:
      IntList list=(IntList)f;
      list.a(val);
    }   
  }
}
