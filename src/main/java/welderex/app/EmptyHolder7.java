/*
 * Declares a final class with only a public no-argument constructor, holding no state.
 */
package welderex.app;

final public class EmptyHolder7 {
    public EmptyHolder7() {
    }
}
