/*
 * Checks SpaceDataCacheManager, which keeps abilities per space id and adds an instance id only
 * once within a space, so the first entry wins. The same id may still be stored in another space.
 * Lookups by instance ids return cached abilities in cache order and skip unknown ids. Clearing
 * works per space or for everything.
 */
package com.calverex.smart.space;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calverex.smart.space.api.model.AbilityUIModel;
import com.calverex.smart.space.container.cache.SpaceDataCacheManager;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** The space abilities' cache: each ability once per space by its instance id, spaces apart, cleared by space or whole. */
public class SpaceDataCacheTest {
    private static List<String> names(List<AbilityUIModel> abilities) {
        // Maps the abilities to their names, keeping their order.
        return Arrays.asList(abilities.stream().map(AbilityUIModel::getName).toArray(String[]::new));
    }

    @Test
    public void anAbilityIsKeptOncePerSpaceAndClearedBySpace() {
        SpaceDataCacheManager cache = new SpaceDataCacheManager();
        cache.addAbilities("kitchen", Arrays.asList(new AbilityUIModel("a1", "Light"), new AbilityUIModel("a2", "Fan")));
        // a2 is already cached in kitchen, so 'Fan again' is ignored and only Oven is added.
        cache.addAbilities("kitchen", Arrays.asList(new AbilityUIModel("a2", "Fan again"), new AbilityUIModel("a3", "Oven")));
        cache.addAbility("kitchen", new AbilityUIModel("a1", "Light again"));
        cache.addAbility("bedroom", new AbilityUIModel("a1", "Lamp"));

        assertEquals(Arrays.asList("Light", "Fan", "Oven"), names(cache.getAbilitiesBySpaceId("kitchen")));
        // Asked for a3, a2, a9, the result follows insertion order (Fan before Oven), and the
        // unknown a9 is left out.
        assertEquals(Arrays.asList("Fan", "Oven"), names(cache.getAbilitiesByInstanceIds("kitchen", Arrays.asList("a3", "a2", "a9"))));
        assertEquals(Arrays.asList("Lamp"), names(cache.getAbilitiesBySpaceId("bedroom")));

        cache.clearBySpaceId("kitchen");
        assertTrue(cache.getAbilitiesBySpaceId("kitchen").isEmpty());
        assertEquals(1, cache.getAbilitiesBySpaceId("bedroom").size());
        cache.clearAll();
        assertTrue(cache.getAbilitiesBySpaceId("bedroom").isEmpty());
        // An unknown space gives an empty list rather than null.
        assertTrue(cache.getAbilitiesByInstanceIds("nowhere", Arrays.asList("a1")).isEmpty());
    }
}
