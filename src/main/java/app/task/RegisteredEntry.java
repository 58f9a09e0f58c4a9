package app.task;

import androidx.lifecycle.x_2;

/** A named entry with the lifecycle that observers are handed to. */
public final class RegisteredEntry {
    private final String name;
    private final x_2 lifecycle;

    public RegisteredEntry(String name, x_2 lifecycle) {
        this.name = name;
        this.lifecycle = lifecycle;
    }

    public String getName() {
        return name;
    }

    public x_2 getLifecycle() {
        return lifecycle;
    }
}
