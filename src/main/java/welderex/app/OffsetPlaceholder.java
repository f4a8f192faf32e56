/*
 * A start–end range that carries a layout rule set and a mutable span count, which starts at zero.
 */
package welderex.app;

public final class OffsetPlaceholder extends Range {
  public final RuleSet layoutRule;
  public int spanCount = 0;

  public OffsetPlaceholder(int start, int end, RuleSet layoutRule) {
    super(start, end);
    this.layoutRule = layoutRule;
  }
}
