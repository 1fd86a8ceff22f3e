/*
 * With opcode 0 the map holds, for each CPClass, the next number to hand out, so members passed in
 * order get h values 0, 1, 2 and so on within their own class. Any other opcode removes the given
 * String key.
 */
package org.apache.commons.compress.harmony.pack200;

import java.util.HashMap;
import java.util.function.Consumer;

/**
 * Numbers methods or fields per owning class, or removes keys from a map.
 */
public final class i implements Consumer {
  public final int e;
  public final HashMap f;

  public i(HashMap list, int opcode) {
    this.e=opcode;
    this.f=list;
  }

  @Override
  public final void accept(Object o) {
    CPMethodOrField method=null;
    CPClass cls=null;
    switch (e) {
      case 0:
        method= (CPMethodOrField)o;
        cls= method.f;
        // Example: the first member of class C finds no count, gets h 0 and stores 1. The next
        // member of C gets h 1 and stores 2.
        Integer count= (Integer)f.get(cls);
        if(count == null) {
          f.put(cls,Integer.valueOf(1));
          method.h=0;
        } else {
          method.h= count.intValue();
          int newCount= method.h + 1;
          f.put(cls, Integer.valueOf(newCount));
        }
        return;
      default:
        f.remove((String)o);
        return;
    }
  }
}
