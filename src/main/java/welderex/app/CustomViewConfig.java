/*
 * Mutable holder for a custom view, its click interface and two flags, enabled and finish.
 */
package welderex.app;

import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

public final class CustomViewConfig {
    public ShanYanCustomInterface customInterface;
    public boolean enabled;
    public boolean finish;
    public View view;
}
