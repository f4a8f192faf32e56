package welderex.app;

import android.view.View;

import cn.telleto.android.digitize.module.auth.ui.AppDetailActivity;

import kotlin.reflect.KProperty;

/**
 * Returning true marks every long click as handled, so no context menu or other long-click
 * handling runs.
 */
public final class ConsumeLongClickListener implements View.OnLongClickListener
{
  @Override
  public final boolean onLongClick( View v )
  {
    // Only reads the activity's property metadata; the long click is always consumed
    KProperty<Object>[] properties = AppDetailActivity.delegatedProperties;
    return true;
  }
}
