/*
 * Four named constants, Tabs, Divider, Indicator and TabsOffset, with no fields or behaviour.
 */
package welderex.app

public enum class TabBarPart {
  Tabs,
  Divider,
  Indicator,
  TabsOffset;
}
