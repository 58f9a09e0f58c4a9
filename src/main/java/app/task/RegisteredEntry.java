package app.task;

import androidx.lifecycle.Lifecycle;

/** A named entry with the lifecycle that observers are handed to. */
public final class RegisteredEntry {
    private final String name;
    private final Lifecycle lifecycle;

    public RegisteredEntry(String name, Lifecycle lifecycle) {
        this.name = name;
        this.lifecycle = lifecycle;
    }

    public String getName() {
        return name;
    }

    public Lifecycle getLifecycle() {
        return lifecycle;
    }
}
