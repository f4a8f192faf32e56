/*
 * Ties the video player layout's child views to typed fields so callers reach them without
 * repeated lookups. inflate builds the layout from its resource and calls bind, which finds each
 * required child by id in a fixed order, builds the nested definition-content binding and passes
 * everything to the constructor. The first child not found aborts bind with a NullPointerException
 * naming its id. The root view must be a ConstraintLayout; it is stored twice, as rootLayout and
 * as container, and getRoot returns it.
 */
package welderex.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;
import cn.telleto.android.digitize.widgets.CircleProgressBar;

import com.welderex.media.player.WelderexVideoPlayer;

public final class VideoPlayerBinding implements ViewBinding {
    /**
     * Same ConstraintLayout instance as rootLayout, because bind passes the root into both
     * constructor slots.
     */
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final Button btnRetry;
    @NonNull
    public final ImageView ivDownload;
    /**
     * The view with id iv_download_progress must be a CircleProgressBar, or bind fails on the
     * cast.
     */
    @NonNull
    public final CircleProgressBar ivDownloadProgress;
    @NonNull
    public final ImageView ivFullscreenSwitch;
    @NonNull
    public final ImageView ivPlayNext;
    @NonNull
    public final ImageView ivPlayPause;
    @NonNull
    public final ImageView ivShare;
    @NonNull
    public final ImageView ivThumbnail;
    @NonNull
    public final ImageView ivVideoBack;
    @NonNull
    public final RelativeLayout llControlView;
    /**
     * A nested binding built from the ll_definition_content child, not a View itself.
     */
    @NonNull
    public final DefinitionContentBinding llDefinitionContent;
    @NonNull
    public final RelativeLayout rlLoadingProgress;
    @NonNull
    public final RelativeLayout rlRetry;
    /**
     * The view given to bind, not one of its children; getRoot returns it.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final SeekBar seekBar;
    @NonNull
    public final TextView tvLoadingProgress;
    @NonNull
    public final TextView tvPlayTime;
    @NonNull
    public final TextView tvSeekbarProgress;
    @NonNull
    public final TextView tvVideoDefinition;
    @NonNull
    public final TextView tvVideoSpeed;
    @NonNull
    public final TextView tvVideoTitle;
    /**
     * Found by the video_player id in the last lookup, so a layout missing several views reports
     * an earlier one first.
     */
    @NonNull
    public final WelderexVideoPlayer videoPlayer;

    /**
     * Fields are filled only from arguments and no lookups happen here, so a caller building this
     * directly must supply every non-null view itself.
     */
    public VideoPlayerBinding(@NonNull ConstraintLayout constraintLayout, @NonNull Button button, @NonNull ImageView imageView, @NonNull CircleProgressBar circleProgressBar, @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull ImageView imageView4, @NonNull ImageView imageView5, @NonNull ImageView imageView6, @NonNull ImageView imageView7, @NonNull LinearLayout linearLayout, @NonNull RelativeLayout relativeLayout, @NonNull DefinitionContentBinding definitionContentBinding, @NonNull RelativeLayout relativeLayout2, @NonNull RelativeLayout relativeLayout3, @NonNull ConstraintLayout constraintLayout2, @NonNull SeekBar seekBar, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView6, @NonNull WelderexVideoPlayer welderexVideoPlayer) {
        this.rootLayout = constraintLayout;
        this.btnRetry = button;
        this.ivDownload = imageView;
        this.ivDownloadProgress = circleProgressBar;
        this.ivFullscreenSwitch = imageView2;
        this.ivPlayNext = imageView3;
        this.ivPlayPause = imageView4;
        this.ivShare = imageView5;
        this.ivThumbnail = imageView6;
        this.ivVideoBack = imageView7;
        this.llControlView = relativeLayout;
        this.llDefinitionContent = definitionContentBinding;
        this.rlLoadingProgress = relativeLayout2;
        this.rlRetry = relativeLayout3;
        this.container = constraintLayout2;
        this.seekBar = seekBar;
        this.tvLoadingProgress = textView;
        this.tvPlayTime = textView2;
        this.tvSeekbarProgress = textView3;
        this.tvVideoDefinition = textView4;
        this.tvVideoSpeed = textView5;
        this.tvVideoTitle = textView6;
        this.videoPlayer = welderexVideoPlayer;
    }

    /**
     * Requires every listed child id to be present below the given view and the view itself to be
     * a ConstraintLayout; returns a fully filled binding or throws.
     */
    @NonNull
    public static VideoPlayerBinding bind(@NonNull View view) {
        // i always holds the id being looked up, so when a lookup returns null the exception after
        // the nested ifs names exactly that id.
        int i = R.id.btn_retry;
        // findChildViewById searches the root's descendants only, so an id on the root itself is
        // not matched; a child of the wrong class fails the cast with ClassCastException instead
        // of the missing-view message.
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.btn_retry);
        // Each nested if continues only when the previous view was found, so lookups stop at the
        // first missing id.
        if (button != null) {
            i = R.id.iv_download;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_download);
            if (imageView != null) {
                i = R.id.iv_download_progress;
                CircleProgressBar circleProgressBar = (CircleProgressBar) ViewBindings.findChildViewById(view, R.id.iv_download_progress);
                if (circleProgressBar != null) {
                    i = R.id.iv_fullscreen_switch;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_fullscreen_switch);
                    if (imageView2 != null) {
                        i = R.id.iv_play_next;
                        ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_play_next);
                        if (imageView3 != null) {
                            i = R.id.iv_play_pause;
                            ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_play_pause);
                            if (imageView4 != null) {
                                i = R.id.iv_share;
                                ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_share);
                                if (imageView5 != null) {
                                    i = R.id.iv_thumbnail;
                                    ImageView imageView6 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_thumbnail);
                                    if (imageView6 != null) {
                                        i = R.id.iv_video_back;
                                        ImageView imageView7 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_video_back);
                                        if (imageView7 != null) {
                                            i = R.id.ll_control_bottom_view;
                                            // ll_control_bottom_view must exist for bind to
                                            // succeed, though it is only null-checked and not
                                            // passed on.
                                            if (((LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_control_bottom_view)) != null) {
                                                i = R.id.ll_control_header;
                                                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_control_header);
                                                if (linearLayout != null) {
                                                    i = R.id.ll_control_view;
                                                    RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.ll_control_view);
                                                    if (relativeLayout != null) {
                                                        i = R.id.ll_definition_content;
                                                        // Read as a plain View and handed to
                                                        // DefinitionContentBinding.bind to build the nested
                                                        // binding.
                                                        View findChildViewById = ViewBindings.findChildViewById(view, R.id.ll_definition_content);
                                                        if (findChildViewById != null) {
                                                            // The nested binding is built before
                                                            // rl_loading_progress is checked, so it is created
                                                            // even when bind later fails on an id further down.
                                                            DefinitionContentBinding bind = DefinitionContentBinding.bind(findChildViewById);
                                                            i = R.id.rl_loading_progress;
                                                            RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.rl_loading_progress);
                                                            if (relativeLayout2 != null) {
                                                                i = R.id.rl_retry;
                                                                RelativeLayout relativeLayout3 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.rl_retry);
                                                                if (relativeLayout3 != null) {
                                                                    // This cast is the only check on the root's type; i
                                                                    // is not updated for it, so a wrong root type throws
                                                                    // ClassCastException, and only after the children
                                                                    // above were found.
                                                                    ConstraintLayout constraintLayout = (ConstraintLayout) view;
                                                                    i = R.id.seekBar;
                                                                    SeekBar seekBar = (SeekBar) ViewBindings.findChildViewById(view, R.id.seekBar);
                                                                    if (seekBar != null) {
                                                                        i = R.id.tv_loading_progress;
                                                                        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_loading_progress);
                                                                        if (textView != null) {
                                                                            i = R.id.tv_play_time;
                                                                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_play_time);
                                                                            if (textView2 != null) {
                                                                                i = R.id.tv_seekbar_progress;
                                                                                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_seekbar_progress);
                                                                                if (textView3 != null) {
                                                                                    i = R.id.tv_video_definition;
                                                                                    TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_video_definition);
                                                                                    if (textView4 != null) {
                                                                                        i = R.id.tv_video_speed;
                                                                                        TextView textView5 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_video_speed);
                                                                                        if (textView5 != null) {
                                                                                            i = R.id.tv_video_title;
                                                                                            TextView textView6 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_video_title);
                                                                                            if (textView6 != null) {
                                                                                                i = R.id.video_player;
                                                                                                WelderexVideoPlayer welderexVideoPlayer = (WelderexVideoPlayer) ViewBindings.findChildViewById(view, R.id.video_player);
                                                                                                if (welderexVideoPlayer != null) {
                                                                                                    // The root fills both the first and sixteenth slots,
                                                                                                    // so rootLayout and container hold one object.
                                                                                                    return new VideoPlayerBinding(constraintLayout, button, imageView, circleProgressBar, imageView2, imageView3, imageView4, imageView5, imageView6, imageView7, linearLayout, relativeLayout, bind, relativeLayout2, relativeLayout3, constraintLayout, seekBar, textView, textView2, textView3, textView4, textView5, textView6, welderexVideoPlayer);
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null: for example, if btn_retry and iv_download
        // exist but iv_download_progress does not, i holds R.id.iv_download_progress and the
        // message ends with that id's full resource name from getResourceName.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static VideoPlayerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The parent is passed with attachToRoot false so the inflater can still take layout
        // params from it, while the add is done by hand below.
        View inflate = layoutInflater.inflate(R.layout.module_media_layout_video_player_view, viewGroup, false);
        // Attaching needs a non-null parent; with z true and viewGroup null, addView throws
        // NullPointerException.
        if (z) {
            viewGroup.addView(inflate);
        }
        // bind runs after any addView, so a missing child is reported only once the view is
        // already in the parent.
        return bind(inflate);
    }

    @NonNull
    public static VideoPlayerBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent is given, so the root gets no parent layout params and is attached nowhere.
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the same object as container.
        return this.rootLayout;
    }
}
