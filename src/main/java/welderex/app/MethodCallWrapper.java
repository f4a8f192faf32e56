/*
 * Adapts a Flutter MethodCall and its Result to the ChannelCallBase interface. Arguments and the
 * method name are read straight from the wrapped call. Replies go through the one ResultHandler
 * made in the constructor: a response reaches Flutter through success, and an error message with
 * details goes through error with the fixed code sqlite_error.
 */
package welderex.app;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.Serializable;
import java.util.HashMap;

public final class MethodCallWrapper extends ChannelCallBase {
  public final MethodCall call;
  public final ResultHandler resultHandler;

  public final class ResultHandler implements ResultCallback {
    public final MethodChannel.Result result;

    public ResultHandler(MethodChannel.Result result) {
      this.result = result;
    }

    @Override
    public final void onResult(Serializable response) {
      result.success(response);
    }

    @Override
    public final void onEvent(String errorMessage, HashMap errorDetails) {
      result.error("sqlite_error", errorMessage, errorDetails);
    }
  }

  public MethodCallWrapper(MethodCall call, MethodChannel.Result result) {
    this.call = call;
    this.resultHandler = new ResultHandler(result);
  }

  @Override
  public final <T> T argument(String key) {
    return call.argument(key);
  }

  @Override
  public final String method() {
    return call.method;
  }

  @Override
  public final boolean hasTransactionId() {
    // Only the key's presence is checked, so a transactionId argument sent with a null value still
    // counts as present.
    return call.hasArgument("transactionId");
  }

  @Override
  public final ResultCallback resultSink() {
    return resultHandler;
  }
}
