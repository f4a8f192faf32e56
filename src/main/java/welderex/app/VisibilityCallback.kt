package welderex.app

public interface VisibilityCallback {
  /**
   * Single-method callback that receives the new visible flag each time an implementer is
   * notified.
   */
  public abstract fun onVisibilityChanged(visible: Boolean)
}
