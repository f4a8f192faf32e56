/*
 * Lifecycle listener type that nests a callback interface for one boolean result.
 */
package welderex.app;

import com.bumptech.glide.manager.LifecycleListener;

/**
 * 带布尔结果回调的监听接口
 */
public interface ListenerHost extends LifecycleListener {

    public interface BooleanListener {
        void onResult(boolean value);
    }
}
