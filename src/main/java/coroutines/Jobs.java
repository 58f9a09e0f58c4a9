/*
 * Factory for a fresh, uncancelled Job; each call makes a new one.
 */
package coroutines;

/** Creates jobs. */
public final class Jobs {
    public static Job create() {
        return new Job();
    }
}
