/*
 * Serves two unrelated roles depending on what is passed in. As a CameraX future resolver it hands
 * the completer to ProcessCameraProvider, with the two fields cast to the provider and CameraX. As
 * a FailableConsumer it runs the two fields in order as consumers. Each method casts both fields
 * to its own types, so an instance built for one role throws ClassCastException if used in the
 * other.
 */
package welderex.app;

import androidx.camera.core.CameraX;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import org.apache.commons.lang3.function.FailableConsumer;

/**
 * CameraX 提供者解析器
 * 实现 CallbackToFutureAdapter.Resolver，将 completer 交给 ProcessCameraProvider；
 * 同时实现 FailableConsumer，把两个 FailableConsumer 依次组合调用。
 */
public final class CameraProviderResolver implements CallbackToFutureAdapter.Resolver, FailableConsumer {

    /** ProcessCameraProvider 实例，或组合中的第一个 FailableConsumer */
    public final Object provider;
    /** CameraX 实例，或组合中的第二个 FailableConsumer */
    public final Object cameraX;

    public CameraProviderResolver(Object provider, Object cameraX) {
        this.provider = provider;
        this.cameraX = cameraX;
    }

    /** 依次交给两个构造参数处理 */
    @Override
    public final void accept(Object obj) {
        try {
            // Any Throwable from either consumer, checked ones included, is rethrown unchanged
            // through rethrow rather than wrapped.
            FailableConsumerSupport.acceptBoth((FailableConsumer) provider, (FailableConsumer) cameraX, obj);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public final FailableConsumer andThen(FailableConsumer failableConsumer) {
        return FailableConsumerSupport.andThen(this, failableConsumer);
    }

    /**
     * Resolver 接口的核心方法，将 completer 交给 ProcessCameraProvider 处理
     */
    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return ProcessCameraProvider.c((ProcessCameraProvider) provider, completer, (CameraX) cameraX);
    }

    /** 不经包装地重新抛出任意异常 */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // The unchecked generic cast lets a checked exception leave a method that declares none;
        // the RuntimeException return type is never actually produced.
        throw (T) th;
    }
}
