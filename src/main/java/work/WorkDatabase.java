package work;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import workspec.WorkSpec;

/** In-memory store of work specs and their tags, by spec id. */
public final class WorkDatabase {
    public final Map<String, WorkSpec> specs = new HashMap<>();
    public final Map<String, List<String>> tags = new HashMap<>();

    /** Runs the callable under the database lock and returns its result. */
    public synchronized Object runInTransaction(Callable callable) {
        try {
            return callable.call();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
