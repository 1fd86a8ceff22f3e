/*
 * The opcode set at construction fixes which of two orders compare applies. Both casts throw
 * ClassCastException on a mismatched element type.
 */
package org.apache.commons.compress.harmony.pack200;

import java.util.Comparator;

/**
 * Orders packing files by name with the manifest first, or attribute bands by
 * the number of their definitions.
 */
public final class l_2 implements Comparator {
  public final int e;

  public l_2(int opcode) {   
    this.e=opcode;
  }

  @Override
  public final int compare(Object o1, Object o2) {
    switch (e) {
      case 0:
        Archive.PackingFile f1= (Archive.PackingFile)o1;
        Archive.PackingFile f2= (Archive.PackingFile)o2;
        PackingUtils.PackingLogger logger= PackingUtils.a;
        String s1= f1.a;
        String s2= f2.a;
        // The equality test comes first so the manifest compares equal to itself. Example:
        // MANIFEST.MF against a/B.class gives -1, and two names that are both not the manifest
        // fall back to String order.
        return s1.equals(s2) ? 0 
          : "META-INF/MANIFEST.MF".equals(s1) ? -1
              : "META-INF/MANIFEST.MF".equals(s2) ? 1 
            : s1.compareTo(s2);
      default:
        NewAttributeBands band1= (NewAttributeBands)o1;
        NewAttributeBands band2= (NewAttributeBands)o2;
        int c1= band1.h.a;
        int c2= band2.h.a;
        // Fewer definitions sort first; for example, counts 3 and 5 give -2.
        return c1 - c2;
    }
   
  }
}
