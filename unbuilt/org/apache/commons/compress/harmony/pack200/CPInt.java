package org.apache.commons.compress.harmony.pack200;

/**
 * CPInt represents an int entry in the constant pool of a class file.
 */
public class CPInt extends CPConstant {

    /**
     * The value that the CPInt has
     */
    public final int f;

    /**
     * Construct an entry in the constant pool for the integer given
     * 
     * @param value
     *            the integer to be represented
     */
    public CPInt(final int value) {
        super();
        this.f = value;
    }

    /**
     * @see Comparable#compareTo
     * @param obj
     *            another CPInt to be compared
     * @return an negative integer if this value is less than the value of the
     *         int represented by obj, a positive integer if this value is
     *         greater than the value of the int represented by obj, or zero if
     *         they are equal
     */
    @Override
    public final int compareTo(final Object obj) {
        // The cast throws ClassCastException if obj is not a CPInt, so these entries compare only
        // with each other.
        final CPInt cpInt = (CPInt) obj;
        // Integer.compare has no overflow, where a subtraction would give the wrong sign for
        // Integer.MIN_VALUE against 1.
        return Integer.compare(f, cpInt.f);
    }
}
