/* Stand-in for an obfuscated androidx.lifecycle lifecycle class that is not served under this name. */
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

/** A lifecycle that keeps the observers added to it. */
public class x_2 {
    public final List<B_2> observers = new ArrayList<>();

    public void h(B_2 observer) {
        observers.add(observer);
    }
}
