/*
 * Single-method callback that receives one int value.
 */
package welderex.app;

/**
 * 整数回调接口
 */
public interface IntCallback {
    void onValue(int value);
}
