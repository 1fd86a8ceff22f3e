/*
 * Adapts SQLiteEventStore.OooO0Oo to the SQLiteEventStore.Function interface through one shared
 * instance, treating the input as a Throwable.
 */
package datatransport.store.func;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

public final class RethrowFunction implements SQLiteEventStore.Function {
    public static final RethrowFunction INSTANCE = new RethrowFunction();

    @Override // com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore.Function
    public final Object apply(Object obj) {
        // The cast throws ClassCastException for any input that is not a Throwable.
        SQLiteEventStore.OooO0Oo((Throwable) obj);
        // apply never returns a value: any path that gets past the call ends by throwing here.
        throw null;
    }
}
