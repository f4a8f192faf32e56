package welderex.app;

public final class IntValues {
  public static int[] _values() {
    // Each call asks IntUtils again with size 14, and nothing is cached.
    return IntUtils.copyOfSize(14);
  }
}
