/*
 * Ties a constant pool entry to one string and orders entries by plain String comparison, which is
 * case-sensitive and goes by UTF-16 code unit.
 */
package org.apache.commons.compress.harmony.pack200;

/**
 * CPUTF8 represents a string entry in the constant pool.
 */
public class CPUTF8 extends ConstantPoolEntry implements Comparable {
    public final String f;

    public CPUTF8(final String value) {
        this.f = value;
    }

    @Override
    public final int compareTo(final Object obj) {
        // Fails with ClassCastException for any other entry type.
        final CPUTF8 anotherUTF8 = (CPUTF8) obj;
        final String anotherString = anotherUTF8.f;

        return f.compareTo(anotherString);
    }

    @Override
    public final String toString() {
        return f;
    }
}
