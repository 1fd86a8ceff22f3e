/*
 * IntFunction that reads element i from a held source and returns it as an Object, with the
 * variant telling what the source is. Variant 0 formats a constant pool entry, 1 reads an Object
 * array, 2 indexes one CpBands array through another, and 3 to 9 plus the default box elements of
 * each primitive array type.
 */
package app.arrays;

import java.util.Objects;
import java.util.ResourceBundle;
import java.util.function.IntFunction;

import org.apache.commons.compress.harmony.archive.internal.nls.Messages;
import org.apache.commons.compress.harmony.unpack200.CpBands;
import org.apache.tools.ant.taskdefs.optional.depend.constantpool.ConstantPool;

public final class ArrayElementFunction implements IntFunction {
    public final Object source;
    // Selects how the element at the given index is read
    public final int variant;

    @Override // java.util.function.IntFunction
    public final Object apply(int i) {
        switch (this.variant) {
            case 0:
                // For i = 3 the result reads "[3] = " followed by the entry's string form.
                return String.format("[%d] = %s", new Object[]{Integer.valueOf(i), ((ConstantPool) this.source).a(i)});
            case 1:
                // Reading the static field makes sure Messages is initialized
                ResourceBundle bundle = Messages.a;
                // A null element comes back as the text "<null>" rather than null.
                return Objects.toString(((Object[]) this.source)[i], "<null>");
            case 2:
                CpBands cpBands = (CpBands) this.source;
                // The element at position i of B is used as the index into C, so an out-of-range
                // value in either lookup throws ArrayIndexOutOfBoundsException.
                return cpBands.C[cpBands.B[i]];
            case 3:
                return ((long[]) this.source)[i];
            case 4:
                return Short.valueOf(((short[]) this.source)[i]);
            case 5:
                return Byte.valueOf(((byte[]) this.source)[i]);
            case 6:
                return Float.valueOf(((float[]) this.source)[i]);
            case 7:
                return Character.valueOf(((char[]) this.source)[i]);
            case 8:
                return Integer.valueOf(((int[]) this.source)[i]);
            case 9:
                return Boolean.valueOf(((boolean[]) this.source)[i]);
            default:
                return Double.valueOf(((double[]) this.source)[i]);
        }
    }

    public ArrayElementFunction(Object source, int variant) {
        this.variant = variant;
        this.source = source;
    }
}
