package org.apache.commons.compress.harmony.pack200;

import java.util.function.ToIntFunction;

/**
 * Maps packing inputs to ints: the segment unit's value for a class reader,
 * the length of a file's contents, the value of an Integer or the first char
 * of a String.
 */
public final class a_2 implements ToIntFunction {
  public final int a;

  public a_2(int opcode) {
    this.a= opcode;
  }

  @Override
  public final int applyAsInt(Object o) {
    // The code in a picks the conversion, and any code other than 0, 1 or 2 treats the input as a
    // String.
    switch (a) {
      case 0:
        Pack200ClassReader reader=(Pack200ClassReader)o;
        return Archive.SegmentUnit.a(reader);
      case 1:
        Archive.PackingFile file= (Archive.PackingFile)o;
        return file.b.length;
      case 2:
        Integer val= (Integer)o;
        return val.intValue();
      default:
        String s= (String)o;
        // An empty string throws StringIndexOutOfBoundsException here.
        return s.charAt(0);
    }    
  }
}
