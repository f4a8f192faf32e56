/*
 * Throws NullPointerException when the object is null, taking the message from the supplier.
 */
package welderex.app;

import java.util.Objects;

public final class NullChecks2
{
  public static void requireNonNull( Object oRequire, ValidatedSupplier vsd )
  {
    Objects.requireNonNull( oRequire, vsd );
  }
}
