package welderex.app;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.Request;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 图片加载目标
 */
public interface ImageTarget<R> extends LifecycleListener {
    /**
     * 获取关联的图片加载请求。
     */
    @Nullable
    Request getRequest();

    /**
     * 通过回调返回目标的显示尺寸。
     */
    void getSize(@NonNull SizeReadyCallback sizeReadyCallback);

    /**
     * 资源加载完成
     * @param resource 加载的资源
     */
    void onResourceReady(@NonNull Object resource);

    /**
     * 资源被清除
     * @param placeholder 占位符（可选）
     */
    void onLoadCleared(@Nullable Drawable placeholder);

    /**
     * 开始加载资源
     * @param placeholder 占位符（可选）
     */
    void onLoadStarted(@Nullable Drawable placeholder);

    /**
     * 取消对目标尺寸的监听。
     */
    void removeCallback(@NonNull SizeReadyCallback sizeReadyCallback);

    /**
     * 设置请求
     * @param request 请求
     */
    void setRequest(@Nullable Request request);

    /**
     * 加载失败
     * @param errorDrawable 错误占位符（可选）
     */
    void onLoadFailed(@Nullable Drawable errorDrawable);
}
