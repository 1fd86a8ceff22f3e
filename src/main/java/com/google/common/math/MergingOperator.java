/*
 * Combines two values by a mode fixed at construction: mode 0 merges stats accumulators, 1
 * concatenates lists, 2 XORs booleans, and any other mode returns the second string array.
 */
package com.google.common.math;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.function.BinaryOperator;

public final class MergingOperator implements BinaryOperator {
   public final int operation;

   public MergingOperator(int operation) {
      this.operation = operation;
   }

   @Override
   public final Object apply(Object first, Object second) {
      int operation = this.operation;
      switch(operation) {
         case 0:
            StatsAccumulator accumulator = (StatsAccumulator)first;
            // The first accumulator is mutated and returned, so it must not be shared with other
            // users.
            accumulator.addAll((StatsAccumulator)second);
            return accumulator;
         case 1:
            List firstList = (List)first;
            List secondList = (List)second;
            Set ignored = Collections.emptySet();
            // The first list must be mutable; it is changed in place and returned.
            firstList.addAll(secondList);
            return firstList;
         case 2:
            Boolean left = (Boolean)first;
            Boolean right = (Boolean)second;
            // Unboxing throws NullPointerException if either value is null; true and false give
            // true, two equal values give false.
            return left ^ right;
         default:
            String[] ignoredArray = (String[])first;
      }

      // Reached only from the default case, after the first value was cast to String[].
      return (String[])second;
   }
}
