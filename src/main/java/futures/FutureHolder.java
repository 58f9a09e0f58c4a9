package futures;

import com.google.common.util.concurrent.SettableFuture;

/** Holds a future that is completed elsewhere. */
public class FutureHolder {
    public final SettableFuture<Object> future = SettableFuture.create();
}
