/*
 * Wraps a node in an endpoint pair whose other end is null, with the kind choosing the layout: 0
 * gives an ordered pair with the node as the first endpoint, 1 an ordered pair with the node
 * second, any other kind an unordered pair.
 */
package com.google.common.graph;

import com.google.common.base.Function;

public final class a_2 implements Function {
   public final int e;

   public a_2(AbstractBaseGraph$2 owner, int kind) {
      this.e = kind;
   }

   @Override
   public final Object apply_2(Object node) {
      int ignored;
      switch(this.e) {
         case 0:
            ignored = AbstractBaseGraph$2.e;
            return new EndpointPair.Ordered<>(node, null);
         case 1:
            ignored = AbstractBaseGraph$2.e;
            // This branch returns the pair with the node as the second endpoint.
            return new EndpointPair.Ordered<>(null, node);
         default:
            ignored = AbstractBaseGraph$2.e;
            // Kinds other than 0 and 1 end here.
            return new EndpointPair.Unordered<>(node, null);
      }
   }
}
