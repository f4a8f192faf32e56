package com.welderex.web.listener;

import java.io.InputStream;

/**
 * What a WelderexWebView tells its owner: a page starting and finishing, the loading progress,
 * zoom and scroll changes, and each resource it requests, which the owner may answer with a
 * stream (null lets the web view load it itself).
 */
public interface OnWelderexWebLoadListener {
    void onPageStarted(String url);

    void onPageFinished(String url);

    void onProgressChanged(int newProgress);

    void onScaleChanged(float oldScale, float newScale);

    void onScrollChanged(int l, int t, int oldl, int oldt);

    InputStream onRequest(String url);
}
