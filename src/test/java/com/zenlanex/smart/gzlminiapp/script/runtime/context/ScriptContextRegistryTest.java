/*
 * Checks the two ways the script context registry removes contexts. Opening a sixth key evicts the
 * least recently used context. The idle scan removes contexts only once an eviction interval is
 * set, and it keeps a context that has an active run. Contexts come from a supplier passed to
 * getOrCreate, and they are looked up both by context key and by interface id.
 */
package com.zenlanex.smart.gzlminiapp.script.runtime.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zenlanex.smart.gzlminiapp.script.api.ThingScriptInterfaceSource;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

/** The script runtime's contexts: at most five, the least recently used one evicted, idle ones scanned out. */
public class ScriptContextRegistryTest {

    /**
     * Builds a context whose interface id is the key with an "id-" prefix, so the lookups below
     * use ids such as "id-k1"; the remaining arguments are null or empty.
     */
    private static ScriptRuntimeContext context(String key) {
        return new ScriptRuntimeContext("id-" + key, key, null, null, null, Collections.emptyMap());
    }

    /**
     * The supplier builds the context for a key the registry lacks; the result tells whether the
     * context was created or reused, and which context, if any, was evicted.
     */
    private static ScriptContextRegistry.RegistryResult open(ScriptContextRegistry registry, String key) {
        return registry.getOrCreate(key, () -> context(key));
    }

    @Test
    public void sixthContextEvictsTheLeastRecentlyUsed() {
        ScriptContextRegistry registry = new ScriptContextRegistry();
        for (int i = 1; i <= 5; i++) {
            assertNull(open(registry, "k" + i).getEvictedContext());
        }
        // Reopening k1 makes it the most recently used, so k2 becomes the oldest of the five.
        ScriptContextRegistry.RegistryResult again = open(registry, "k1");
        assertEquals(ThingScriptInterfaceSource.REUSED, again.getSource());

        ScriptContextRegistry.RegistryResult sixth = open(registry, "k6");
        assertEquals(ThingScriptInterfaceSource.CREATED, sixth.getSource());
        // The order of use is now k2, k3, k4, k5, k1, so adding k6 evicts k2 and leaves k1 in
        // place.
        assertEquals("k2", sixth.getEvictedContext().getContextKey());
        assertNull(registry.findByInterfaceId("id-k2"));
        assertSame(again.getContext(), registry.findByInterfaceId("id-k1"));
    }

    @Test
    public void idleScanSkipsRunningContextsAndNeedsAnInterval() {
        ScriptContextRegistry registry = new ScriptContextRegistry();
        ScriptRuntimeContext idle = open(registry, "idle").getContext();
        ScriptRuntimeContext running = open(registry, "running").getContext();
        // An entry in activeRuns makes this context count as running, so the scan must keep it.
        running.getActiveRuns().put("run1", 0L);
        // Ten seconds ahead, which is past the five-second interval set below.
        long later = System.currentTimeMillis() + 10_000;
        // With no interval set, the scan removes nothing, however long a context has been idle.
        assertTrue(registry.scanIdleContexts(later).isEmpty());

        registry.setIdleEvictionIntervalSeconds(5);
        List<ScriptRuntimeContext> removed = registry.scanIdleContexts(later);
        assertEquals(Collections.singletonList(idle), removed);
        assertNull(registry.findByInterfaceId("id-idle"));
        assertSame(running, registry.findByInterfaceId("id-running"));
    }
}
