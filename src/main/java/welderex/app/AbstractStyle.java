package welderex.app;

/** Abstract base class for the custom styling classes */
public abstract class AbstractStyle {
  public boolean visible = true;
  public final int color;
  public float xOffset = 5.0f;
  public float yOffset = 5.0f;
  /**
   * Converted from 10 dp each time an instance is created.
   */
  public float radius = Dimens.dp(10.0f);

  public AbstractStyle() {
    this.color = 0xFF000000; // opaque black
  }
}
