/*
 * Holds two nullable Item references, both null until assigned.
 */
package welderex.app

public class PairHolder {
  public var first: Item? = null

  public var second: Item? = null
}
