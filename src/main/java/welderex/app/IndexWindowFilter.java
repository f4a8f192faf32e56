/*
 * Narrows the base filter by rejecting the last margin items: with 10 items and margin 2, only
 * indexes below 8 pass.
 */
package welderex.app;

public final class IndexWindowFilter extends BaseFilter
{
  public final int     margin;

  public IndexWindowFilter( Callback c, int margin )
  {
    super( c );
    this.margin = margin;
  }

  @Override
  public final boolean accepts( FlowLayoutBase flb )
  {
    int count = flb.count();
    return super.accepts( flb ) && flb.index < count - margin;
  }
}
