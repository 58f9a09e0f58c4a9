package work;

import java.util.List;
import java.util.concurrent.Callable;

import workspec.WorkSpec;

/** Database query: collects a spec's tags into a list and returns the spec, or null. */
public final class WorkSpecLookup implements Callable<WorkSpec> {
    public final WorkProcessor processor;
    public final List list;
    public final String id;

    public WorkSpecLookup(WorkProcessor processor, List list, String id) {
        this.processor = processor;
        this.list = list;
        this.id = id;
    }

    @Override
    public WorkSpec call() {
        List<String> tags = processor.database.tags.get(id);
        if (tags != null) {
            list.addAll(tags);
        }
        return processor.database.specs.get(id);
    }
}
