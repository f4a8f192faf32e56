/*
 * Mutable holder for a single public string, which is null until assigned.
 */
package welderex.app;

public final class StringHolder {
    public String text;
}
