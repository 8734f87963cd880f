/*
 * Holds a single shared default instance of this state type.
 */
package app.state;

public class DefaultState {
    public static final DefaultState DEFAULT = new DefaultState();
}
