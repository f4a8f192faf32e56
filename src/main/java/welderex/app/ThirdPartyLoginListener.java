package welderex.app;

/** Told of a third-party login event. */
public interface ThirdPartyLoginListener {
    void onEvent();
}
