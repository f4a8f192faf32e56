/*
 * Store contract with mode setting, reset, keyed typed lookup, peek and put.
 */
package welderex.app;

public interface ObjectStore {
    void setMode(int mode);

    void reset();

    <T> T resolve(int key, Class<T> type);

    Object peek();

    <T> void put(T obj);
}
