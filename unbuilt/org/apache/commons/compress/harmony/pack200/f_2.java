package org.apache.commons.compress.harmony.pack200;

import java.util.function.IntUnaryOperator;

import org.apache.commons.io.build.AbstractStreamBuilder;

/**
 * Narrows a long array element to int, or checks a requested size against a
 * stream builder's maximum.
 */
public final class f_2 implements IntUnaryOperator {
  public final int a;
  public final Object b;

  public f_2 (Object target, int opcode) {
    this.a= opcode;
    this.b= target;
  }

  @Override
  public final int applyAsInt(int j) {
    switch (a){
      case 0:
        long[] flags=(long[])b;
        // The cast keeps only the low 32 bits, so values outside int range wrap around.
        return (int)flags[j];
      default:
        AbstractStreamBuilder builder=(AbstractStreamBuilder)b;
        int max= builder.h;
        // A request equal to the maximum passes and only larger ones throw; the message groups
        // digits, such as 1,000,000.
        if (j > max) {
          throw new IllegalArgumentException(String.format("Request %,d exceeds maximum %,d", j, max));
        }
        return j;
    }   
  }
}
