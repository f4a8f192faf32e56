/*
 * Supplies one text label through getLabel; each implementation decides its content.
 */
package welderex.app;

public interface LabelProvider {
    String getLabel();
}
