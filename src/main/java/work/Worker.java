package work;

import android.content.Context;

import java.util.List;

/** Base of the classes that work specs name; doWork returns whether to reschedule. */
public abstract class Worker {
    public final Context context;
    public final List tags;

    public Worker(Context context, List tags) {
        this.context = context;
        this.tags = tags;
    }

    public abstract boolean doWork() throws Exception;
}
