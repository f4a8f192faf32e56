/*
 * Receives a width and height; BaseImageTarget passes Integer.MIN_VALUE for both.
 */
package welderex.app;

public interface SizeReadyCallback {
    void onSizeReady(int width, int height);
}
