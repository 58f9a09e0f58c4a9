package app.task;

import java.util.List;

/** Holds the callback that a list result or its error is delivered to. */
public final class ListResultHandler {
    /** Receives either the list or the error of one result. */
    public interface Callback {
        void onSuccess(List list);

        void onError(Throwable error);
    }

    public final Callback callback;

    public ListResultHandler(Callback callback) {
        this.callback = callback;
    }
}
