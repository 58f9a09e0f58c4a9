/*
 * Pairs a spec's id with its generation, e.g. spec "w" at generation 1 gives
 * WorkGenerationalId(workSpecId=w, generation=1).
 */
package support;

import workspec.WorkGenerationalId;
import workspec.WorkSpec;

/** Derives a spec's generational id. */
public final class SpecIds {
    public static WorkGenerationalId idOf(WorkSpec spec) {
        return new WorkGenerationalId(spec.id, spec.generation);
    }
}
