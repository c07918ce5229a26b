/*
 * Builds a scheduler config that pairs a fresh SystemClock with a map from each of three
 * priorities to its own PriorityConfig. DEFAULT and HIGHEST carry no flags, while VERY_LOW carries
 * NETWORK_UNMETERED and DEVICE_IDLE.
 */
package app.transport.scheduling;

import app.transport.model.Priority;

import app.transport.jobs.PriorityConfig;
import app.transport.jobs.SchedulerConfig;
import app.transport.jobs.SchedulerConfigImpl;

import app.transport.inject.Factory;

import app.clock.SystemClock;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class SchedulingConfigFactory implements Factory {
    @Override
    public final Object get() {
        SystemClock clock = new SystemClock();
        HashMap map = new HashMap<>();
        Priority defaultPriority = Priority.DEFAULT;
        Set defaultFlags = Collections.emptySet();
        if (defaultFlags == null) {
            throw new NullPointerException("Null flags");
        }
        // DEFAULT takes 30000L and 86400000L; HIGHEST below differs only in its first value,
        // 1000L.
        map.put(defaultPriority, new PriorityConfig(30000L, 86400000L, defaultFlags));
        Priority highestPriority = Priority.HIGHEST;
        Set highestFlags = Collections.emptySet();
        if (highestFlags == null) {
            throw new NullPointerException("Null flags");
        }
        map.put(highestPriority, new PriorityConfig(1000L, 86400000L, highestFlags));
        Priority veryLowPriority = Priority.VERY_LOW;
        if ((Set) Collections.emptySet() == null) {
            throw new NullPointerException("Null flags");
        }
        SchedulerConfig.Flag[] flags = {SchedulerConfig.Flag.NETWORK_UNMETERED, SchedulerConfig.Flag.DEVICE_IDLE};
        // The flags are copied into a HashSet and wrapped, so the set stored in the config cannot
        // be changed through this reference.
        Set veryLowFlags = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(flags)));
        if (veryLowFlags == null) {
            throw new NullPointerException("Null flags");
        }
        // VERY_LOW uses 86400000L for both values.
        map.put(veryLowPriority, new PriorityConfig(86400000L, 86400000L, veryLowFlags));
        // The map holds three keys, so if Priority has more than three constants, every get()
        // throws here until a matching put is added above.
        if (map.keySet().size() < Priority.values().length) {
            throw new IllegalStateException("Not all priorities have been configured");
        }
        new HashMap<>();
        return new SchedulerConfigImpl(clock, map);
    }
}
