package futures;

/** Completes its future with a value or an exception. */
public class Completer extends FutureHolder {
    public boolean set(Object value) {
        return future.set(value);
    }

    public boolean setException(Throwable error) {
        return future.setException(error);
    }
}
