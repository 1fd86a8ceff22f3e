/*
 * Feeds a value into a stats accumulator: mode 0 merges another accumulator into it, and any other
 * mode adds one number.
 */
package com.google.common.math;

import java.util.function.BiConsumer;

public final class StatsAccumulatorConsumer implements BiConsumer {
   public final int operation;

   public StatsAccumulatorConsumer(int operation) {
      this.operation = operation;
   }

   @Override
   public final void accept(Object target, Object value) {
      int operation = this.operation;
      StatsAccumulator accumulator = (StatsAccumulator)target;
      switch(operation) {
         case 0:
            accumulator.addAll((StatsAccumulator)value);
            return;
         default:
            // Any Number is widened to double, e.g. Integer 3 is added as 3.0.
            accumulator.add(((Number)value).doubleValue());
      }
   }
}
