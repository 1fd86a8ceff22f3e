/*
 * Runs one of six actions on each element, chosen by the opcode, with f and g holding that
 * action's state. Opcode 0 numbers members within their owning CPClass. Opcode 1 copies property
 * values into a token map, 2 hands manifest attributes to Extension.c, 3 adds pattern name
 * entries, 4 narrows a string set, and any other opcode passes event states to ClusterState.i.
 */
package org.apache.commons.compress.harmony.pack200;

import chip.devicecontroller.model.ClusterState;
import chip.devicecontroller.model.EventState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Properties;
import java.util.function.Consumer;
import java.util.jar.Attributes;

import org.apache.tools.ant.filters.ReplaceTokens;
import org.apache.tools.ant.taskdefs.optional.extension.Extension;
import org.apache.tools.ant.types.PatternSet;
import org.apache.tools.ant.types.ResourceCollection;

public final class j implements Consumer {
  public final int e;
  public final Object f;
  public final Object g;

  public j(int opcode, Object obj1, Object obj2){
    this.e=opcode;
    this.f=obj1;
    this.g=obj2;
  }

  @Override
  public final void accept(Object o) {
    switch (e) {
      case 0:
        // Both maps give each CPClass the next number to hand out. f counts every member and sets
        // h; g counts only members named <init> and sets i.
        CPMethodOrField pending= (CPMethodOrField)o;
        CPClass cls= pending.f;
        HashMap old_gsi= (HashMap)f;
        Integer count= (Integer)old_gsi.get(cls);
        if(count == null) {
          old_gsi.put(cls,Integer.valueOf(1));
          pending.h=0;
        } else {
          pending.h= count.intValue();
          int newCount= pending.h + 1;
          old_gsi.put(cls,Integer.valueOf(newCount));
        }
        String name= pending.g.f.f;
        // Example: for members foo, <init>, <init> of one class, h becomes 0, 1 and 2, and i
        // becomes 0 and 1 for the two constructors.
        if (name.equals("<init>")) {
          HashMap newGsi= (HashMap)g;
          count= (Integer)newGsi.get(cls);
          if(count == null) {
            newGsi.put(cls ,Integer.valueOf(1));
            pending.i=0;
          } else {
            pending.i= count.intValue();
            int newCount= pending.i + 1;
            newGsi.put(cls ,Integer.valueOf(newCount));
          }
        }
        return;
      case 1:
        String key=(String)o;
        ReplaceTokens tokens=(ReplaceTokens)f;
        Properties props=(Properties)g;
        // A key absent from props yields null here, and that null is passed on to h.put as the
        // value.
        String value = props.getProperty(key);
        final String previous=(String)tokens.h.put(key,value);

        return;
      case 2:
        Attributes attr=(Attributes)o;
        ArrayList source=(ArrayList)f;
        Attributes.Name name2=(Attributes.Name)g;
        Extension.c(attr,source,name2);
        return;
      case 3:
        String key3=(String)o;
        ArrayList list=(ArrayList)g;
        PatternSet pset=(PatternSet)f;
        // NameEntry is an inner class, so each entry is created through pset. It goes into the
        // list and then receives the key as its name a.
        PatternSet.NameEntry ne = pset.new NameEntry();
        list.add(ne);
        ne.a = key3;
        return;
      case 4:
        ResourceCollection rc= (ResourceCollection)o;
        // g maps each collection to its names. Because retainAll keeps only names also present in
        // that result, after several calls f holds only the names found in every collection passed
        // so far.
        Collection<String> sources= (Collection<String>)((org.apache.tools.ant.types.resources.d_2)g).apply(rc);
        LinkedHashSet<String> set=(LinkedHashSet<String>)f;
        set.retainAll(sources);
        return;
      default:
        // Covers opcode 5 and any value not matched above. The StringBuilder, the cluster id and
        // each event state go to ClusterState.i.
        EventState state=(EventState)o;
        Long clusterId=(Long)g;
        StringBuilder sb= (StringBuilder)f;
        ClusterState.i(sb, clusterId, state);
        return;
    }   
  }
}
