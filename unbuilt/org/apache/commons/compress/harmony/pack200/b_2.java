/*
 * Meant to be called once per name and layout pair. It looks up both strings as CPUTF8 entries
 * through the band's constant pool, wraps them in a new definition, and appends that definition to
 * the overall list k and then to one per-kind list.
 */
package org.apache.commons.compress.harmony.pack200;

import java.util.function.BiConsumer;

/**
 * Adds an attribute definition for a name and layout pair and files it under
 * the list for its context kind.
 */
public final class b_2 implements BiConsumer {
  public final AttributeDefinitionBands a;
  public final int[] b;
  public final int c;

  public b_2(AttributeDefinitionBands ad, int[] indices, int kind) {
    this.a= ad;
    this.b= indices;
    this.c= kind;
  }

  @Override
  public final void accept(Object key, Object layout) {
    String name=(String)key;
    String layoutString=(String)layout;
    // The index is read from b[0] on every call, and this method never changes it, so a caller
    // that wants distinct indices must update b[0] between entries.
    int index= b[0];
    CpBands cpBands= a.l;
    CPUTF8 nameUtf8= cpBands.j(name);
    CPUTF8 layoutUtf8= cpBands.j(layoutString);
    AttributeDefinitionBands.AttributeDefinition definition=
        new AttributeDefinitionBands.AttributeDefinition(index, c, nameUtf8, layoutUtf8);
    a.k.add(definition);
    // Kinds 0 to 3 each pick one of four lists. Any other kind leaves the definition only in k.
    switch (c) {
      case 0:
        a.g.add(definition);
        return;
      case 1:
        a.i.add(definition);
        return;
      case 2:
        a.h.add(definition);
        return;
      case 3:
        a.j.add(definition);
        return;
      default:
        return;
    }
  }
}
