/*
 * The opcode set at construction selects one of four actions on f: removing an IcTuple, filling an
 * exception table entry's three values from f, adding a Specification, or adding every string of
 * an array.
 */
package org.apache.commons.compress.harmony.unpack200;

import java.util.ArrayList;
import java.util.Collections;
import java.util.function.Consumer;
import java.util.jar.Attributes;

import org.apache.commons.compress.harmony.unpack200.bytecode.ExceptionTableEntry;
import org.apache.tools.ant.taskdefs.optional.extension.Specification;

/**
 * Consumers that work on a shared list.
 */
public final class g_2 implements Consumer {
  public final int e;
  public final ArrayList f;

  public g_2(int opcode, ArrayList list){
    this.e=opcode;
    this.f=list;
  }

  @Override
  public final void accept(Object obj) {
    switch (e) {
      case 0:
        IcTuple tuple=(IcTuple)obj;
        // ArrayList.remove(Object) drops only the first element equal to the tuple and leaves the
        // list unchanged if none matches.
        f.remove(tuple);
        return;
      case 1:
        ExceptionTableEntry eat=(ExceptionTableEntry)obj;
        // The positions are cumulative. Example: a = 2, b = 3, c = 1 reads positions 2, 5 and 6
        // for e, f and g. Each position must lie within the list.
        int index=eat.a;
        eat.e=(Integer)f.get(index);
        index+=eat.b;
        eat.f=(Integer)f.get(index);
        int offset=eat.c;
        eat.g=(Integer)f.get(index + offset);
        return;
      case 2:
        Specification spec=(Specification)obj;
        f.add(spec);
        return;
      default:
        String[] sources=(String[])obj;
        Attributes.Name name=Specification.h;
        Collections.addAll(f, sources);
        return;      
    }
  }
}
