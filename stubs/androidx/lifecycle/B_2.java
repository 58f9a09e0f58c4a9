/* Stand-in for an obfuscated androidx.lifecycle observer interface that is not served under this name. */
package androidx.lifecycle;

/** An observer of a lifecycle. */
public interface B_2 {
}
