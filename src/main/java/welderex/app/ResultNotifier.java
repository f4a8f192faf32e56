package welderex.app;

/** Runnable that hands the stored flag to the result holder's handler. */
public final class ResultNotifier implements Runnable {
  public final ChannelHub.ResultHolder result;
  public final boolean isError;

  public ResultNotifier(ChannelHub.ResultHolder result, boolean isError) {
    this.result = result;
    this.isError = isError;
  }

  @Override
  public final void run() {
    // result.handler must be non-null when this runs, or it throws.
    result.handler.handle(isError);
  }
}
