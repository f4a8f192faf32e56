/*
 * Wraps one untyped target and exposes it through several callback interfaces. Each method casts
 * target to the type its callback needs and forwards the call, so an instance works only with the
 * method that matches what it was built with. Any other method fails with ClassCastException.
 */
package welderex.app;

import android.content.Intent;
import android.os.Bundle;

import androidx.arch.core.util.Function;
import androidx.camera.view.CameraController;
import androidx.camera.view.RotationProvider;
import androidx.fragment.app.FragmentKt;
import androidx.fragment.app.FragmentResultListener;
import androidx.paging.PageKeyedDataSource;
import androidx.window.embedding.EmbeddingAdapter;
import androidx.window.embedding.SplitPlaceholderRule;
import androidx.window.extensions.core.util.function.Predicate;

import io.flutter.plugin.common.MethodChannel;

import java.util.List;

import org.apache.commons.lang3.Functions;

public final class CallbackAdapter implements RotationProvider.Listener, FragmentResultListener, Predicate, Function, Functions.FailableSupplier {
   /**
    * Its runtime type decides which of the methods below may be called on this instance.
    */
   public final Object target;

   public CallbackAdapter(Object target) {
      this.target = target;
   }

   /**
    * The int is boxed to an Integer for the Flutter channel; target must be a
    * MethodChannel.Result.
    */
   public void deliverResult(int value) {
      ((MethodChannel.Result)this.target).success(value);
   }

   @Override
   public final void onRotationChanged(int rotation) {
      CameraController.a((CameraController)this.target, rotation);
   }

   @Override
   public void onFragmentResult(String requestKey, Bundle result) {
      FragmentKt.a((FragmentResultHandler)this.target, requestKey, result);
   }

   @Override
   public final boolean test(Object intent) {
      return EmbeddingAdapter.f((SplitPlaceholderRule)this.target, (Intent)intent);
   }

   @Override
   public final Object apply(Object k) {
      return PageKeyedDataSource.e((Function)this.target, (List)k);
   }

   @Override
   public Object get() throws Throwable {
      return ((Functions.FailableCallable)this.target).call();
   }
}
