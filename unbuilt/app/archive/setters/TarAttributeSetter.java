/*
 * BiConsumer whose variant picks one of four bodies. Variants 0 to 2 build a "-key:value" option
 * string and pass it on through the held JJDoc, JJTree or JavaCC target. Any other variant treats
 * the target as a TarInputStream and applies one PAX header key/value pair to its current entry,
 * parsing numeric values and rejecting negative device numbers and sizes.
 */
package app.archive.setters;

import java.util.function.BiConsumer;

import org.apache.tools.ant.taskdefs.optional.javacc.JJDoc;
import org.apache.tools.ant.taskdefs.optional.javacc.JJTree;
import org.apache.tools.ant.taskdefs.optional.javacc.JavaCC;
import org.apache.tools.tar.TarEntry;
import org.apache.tools.tar.TarInputStream;

public final class TarAttributeSetter implements BiConsumer {
    public final Object target;
    // Selects which consumer body is run
    public final int variant;

    @Override // java.util.function.BiConsumer
    public final void accept(Object first, Object second) {
        Object target = this.target;
        // The first argument is cast to String before the switch, so a non-String key throws
        // ClassCastException in every variant.
        String key = (String) first;
        switch (this.variant) {
            case 0:
                ((JJDoc) target).l.a().U("-" + key + ":" + second.toString());
                return;
            case 1:
                ((JJTree) target).l.a().U("-" + key + ":" + second.toString());
                return;
            case 2:
                ((JavaCC) target).l.a().U("-" + key + ":" + second);
                return;
            default:
                TarInputStream tarInputStream = (TarInputStream) target;
                // In the tar variant the value must be a String, and numeric keys throw
                // NumberFormatException on text that does not parse.
                String value = (String) second;
                // Reading the static field makes sure TarInputStream is initialized
                int tarStreamConstant = TarInputStream.o;
                // Applies a PAX header entry to the current tar entry
                switch (key) {
                    case "SCHILY.devmajor":
                        int devMajor = Integer.parseInt(value);
                        // A negative number such as "-3" throws IllegalArgumentException.
                        if (devMajor < 0) {
                            throw new IllegalArgumentException("Major device number is out of range: " + devMajor);
                        }
                        return;
                    case "SCHILY.devminor":
                        int devMinor = Integer.parseInt(value);
                        if (devMinor < 0) {
                            throw new IllegalArgumentException("Minor device number is out of range: " + devMinor);
                        }
                        return;
                    case "gid":
                        tarInputStream.l.d = Long.parseLong(value);
                        return;
                    case "uid":
                        tarInputStream.l.c = Long.parseLong(value);
                        return;
                    case "path":
                        TarEntry pathEntry = tarInputStream.l;
                        pathEntry.a = TarEntry.c(value, false);
                        return;
                    case "size":
                        TarEntry sizeEntry = tarInputStream.l;
                        long parseLong = Long.parseLong(value);
                        // The range check runs before the entry is written, so a rejected size
                        // leaves the entry's earlier size in place.
                        if (parseLong < 0) {
                            throw new IllegalArgumentException(androidx.core.provider.a_2.k(parseLong, "Size is out of range: "));
                        }
                        sizeEntry.e = parseLong;
                        return;
                    case "gname":
                        tarInputStream.l.i = value;
                        return;
                    case "mtime":
                        // Fractional seconds are dropped: "12.75" becomes 12750.0, is cast to
                        // 12750, then divided to 12; the cast truncates toward zero, so "-1.5"
                        // gives -1.
                        tarInputStream.l.f = (long) (Double.parseDouble(value) * 1000.0d) / 1000L;
                        return;
                    case "uname":
                        tarInputStream.l.h = value;
                        return;
                    case "linkpath":
                        return;
                    default:
                        return;
                }
        }
    }

    public TarAttributeSetter(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }
}
