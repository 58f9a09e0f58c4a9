/* Stand-in for the plugin host's method channel result, handed in by the host. */
package channel;

/** Answers one method call on the channel. */
public interface MethodResult {
    void success(Object result);

    void error(String code, String message, Object details);
}
