package org.apache.commons.compress.harmony.pack200;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.BiConsumer;

import org.apache.commons.lang3.concurrent.BackgroundInitializer;
import org.apache.commons.lang3.concurrent.ConcurrentException;

/**
 * Either collects keys whose count is above two while the map is small, or
 * stores the results of background initializers and their failures.
 */
public final class g_2 implements BiConsumer {
  public final int a;
  public final HashMap b;
  public final Object c;

  public g_2(HashMap map,Object colLib, int opcode) {
    this.a=opcode;
    this.b=map;
    this.c=colLib;
  }

  @Override
  public final void accept(Object key, Object val) {
    switch (a) {
      case 0:
        Integer index=(Integer)key;
        int limit= ((Integer)val).intValue();
        // Either condition is enough: a count above two is always kept, and while the map has
        // fewer than 256 entries every key is kept.
        if (limit > 2 || b.size() < 256) {
          ((ArrayList)c).add(index);
        }
        return;
      default:
       String cls=(String)key;
        BackgroundInitializer init=(BackgroundInitializer)val;
        // get() waits for the background result; on failure the exception goes into the second map
        // instead, so each key is put into only one map.
        try {
          b.put(cls,init.get());
        } catch (ConcurrentException e) {
          ((HashMap)c).put(cls,e);
        }
    }
  }
}
