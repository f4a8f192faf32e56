/*
 * Empty final class that declares no fields or methods.
 */
package welderex.app;

public final class Placeholder {
}
