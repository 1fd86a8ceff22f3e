/*
 * A copy of androidx core-ktx's TypedArray attribute check (its private checkAttribute): an index
 * without a value in the set is refused.
 */
package na;

import android.content.res.TypedArray;

public final class TypedArrayChecks {
    private TypedArrayChecks() {
    }

    public static void checkAttribute(TypedArray array, int index) {
        if (!array.hasValue(index)) throw new IllegalArgumentException("Attribute not defined in set.");
    }
}
