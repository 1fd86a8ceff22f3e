/*
 * Maps one input to one output by the int kind fixed at construction: address bytes, file and
 * class-name paths, list copies, pair and entry keys or values, streams, or a new empty
 * collection. The input is cast to the type each kind expects, so a wrong type throws
 * ClassCastException; no state is kept between calls.
 */
package com.google.common.math;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Vector;
import java.util.function.Function;
import java.util.stream.Stream;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipFile;
import org.apache.commons.compress.harmony.unpack200.bytecode.CPClass;
import org.apache.commons.compress.harmony.unpack200.bytecode.CPUTF8;
import org.apache.commons.io.ByteOrderMark;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.lang3.tuple.Pair;
import org.apache.tools.ant.taskdefs.AbstractCvsTask;
import org.apache.tools.ant.taskdefs.condition.Condition;
import org.apache.tools.ant.types.FilterChain;
import org.apache.tools.ant.types.Path;
import org.apache.tools.ant.types.PropertySet;
import org.apache.tools.ant.types.optional.depend.DependScanner;

public final class g_2 implements Function {
   public final int e;

   public g_2(int kind) {
      this.e = kind;
   }

   @Override
   public final Object apply(Object input) {
      int ignored;
      switch(this.e) {
         case 0:
            return ((StatsAccumulator)input).d();
         case 1:
            // Four bytes in network order, highest byte first.
            return ((Inet4Address)input).getAddress();
         case 2:
            // Sixteen bytes for IPv6, also highest byte first.
            return ((Inet6Address)input).getAddress();
         case 3:
            String text = (String)input;
            // Kinds 3, 10, 11 and 22 ignore the string and return a new empty ArrayList; kind 8
            // does the same with a LinkedList.
            return new ArrayList<>();
         case 4:
            return ((File)input).getPath();
         case 5:
            text = (String)input;
            ignored = DependScanner.M;
            // Builds an Ant path from the text with no project attached.
            return new Path(null, text);
         case 6:
            String className = (String)input;
            ignored = DependScanner.M;
            // Turns a dotted class name into a relative class-file path, e.g. "a.b.C" becomes
            // "a/b/C.class" where the separator is '/'.
            return className.replace('.', File.separatorChar) + ".class";
         case 7:
            Integer index = (Integer)input;
            // The index plays no part; each call gives a new empty entry.
            return new SevenZArchiveEntry();
         case 8:
            text = (String)input;
            EnumSet ignoredOptions = ZipFile.x;
            return new LinkedList<>();
         case 9:
            // Shallow copy: later adds or removes on either list don't reach the other, but the
            // elements are shared.
            return new ArrayList<>((List)input);
         case 10:
            text = (String)input;
            return new ArrayList<>();
         case 11:
            text = (String)input;
            return new ArrayList<>();
         case 12:
            return ((CPUTF8)input).e;
         case 13:
            return ((CPClass)input).f;
         case 14:
            IOFileFilter filter = (IOFileFilter)input;
            // Throws NullPointerException on a null filter and otherwise returns the same filter.
            Objects.requireNonNull(filter);
            return (IOFileFilter)filter;
         case 15:
            // The number of bytes in the mark, e.g. 3 for the UTF-8 mark.
            return ((ByteOrderMark)input).length();
         case 16:
            return ((Field)input).getName();
         case 17:
            return ((Pair)input).getValue();
         case 18:
            // The key must be a String or the cast throws.
            return (String)((Pair)input).getKey();
         case 19:
            return ((Method)input).toString();
         case 20:
            return ((FilterChain)input).l0();
         case 21:
            // Sequential stream over the vector's elements.
            return ((Vector)input).stream();
         case 22:
            text = (String)input;
            return new ArrayList<>();
         case 23:
            return ((Condition)input).f();
         case 24:
            ((AbstractCvsTask.Module)input).getClass();
            // Only the cast and the null check from getClass take effect; the result is always
            // null.
            return null;
         case 25:
            return ((PropertySet)input).o0();
         case 26:
            return ((Map.Entry)input).getKey();
         case 27:
            // Throws NullPointerException for null input.
            return input.toString();
         case 28:
            // Stream over the array's elements in index order.
            return Stream.of((String[])input);
         default:
            // Reverses kind 6 for either separator: "a/b/C.class" or "a\b\C.class" becomes
            // "a.b.C"; only a ".class" at the very end is removed.
            return ((String)input).replace('\\', '.').replace('/', '.').replaceFirst("\\.class$", "");
      }
   }
}
