/*
 * Retry click handler for the video player fragment. It hides the retry layout, then restarts
 * playback with the url, title, cover, source and autoPlay flag captured at construction. The
 * values are fixed per listener, so each retry replays the same video.
 */
package welderex.app;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.welderex.media.components.WelderexVideoPlayerFragment;

import kotlin.jvm.internal.Intrinsics;

public final class VideoPlayerClickListener implements View.OnClickListener {
    public final WelderexVideoPlayerFragment fragment;
    public final String url;
    public final String title;
    public final String cover;
    public final String source;
    public final boolean autoPlay;

    public VideoPlayerClickListener(WelderexVideoPlayerFragment welderexVideoPlayerFragment, String url, String title, String cover, String source, boolean autoPlay) {
        this.fragment = welderexVideoPlayerFragment;
        this.url = url;
        this.title = title;
        this.cover = cover;
        this.source = source;
        this.autoPlay = autoPlay;
    }

    @Override
    public final void onClick(View view) {
        String url = this.url;
        String title = this.title;
        String cover = this.cover;
        String source = this.source;
        boolean autoPlay = this.autoPlay;
        int initMarker = WelderexVideoPlayerFragment.INIT_MARKER;
        WelderexVideoPlayerFragment this$0 = this.fragment;
        Intrinsics.checkNotNullParameter(this$0, "");
        ViewBinding viewBinding = this$0.binding;
        // The fragment's binding must be non-null, so a click arriving after the binding is
        // cleared throws here; the cast also requires a VideoPlayerBinding.
        Intrinsics.checkNotNull(viewBinding);
        ((VideoPlayerBinding) viewBinding).rlRetry.setVisibility(8);
        this$0.startPlayback(url, title, cover, source, autoPlay);
    }
}
