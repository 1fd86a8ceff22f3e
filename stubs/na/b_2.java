/*
 * The shrinker's name of androidx core-ktx's TypedArray attribute check (its private
 * checkAttribute, which the first commit's BaseThingCommonSearchWidget calls as b_2.j): an index
 * without a value in the set is refused.
 */
package na;

import android.content.res.TypedArray;

public final class b_2 {
    private b_2() {
    }

    public static void j(TypedArray array, int index) {
        if (!array.hasValue(index)) throw new IllegalArgumentException("Attribute not defined in set.");
    }
}
