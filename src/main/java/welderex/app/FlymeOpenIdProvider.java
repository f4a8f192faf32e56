/*
 * Supplies OpenIdProviderBase with a fixed identifier and an empty string.
 */
package welderex.app;

public final class FlymeOpenIdProvider extends OpenIdProviderBase {
  public FlymeOpenIdProvider() {
    super("com.meizu.flyme.openidsdk", "");
  }
}
