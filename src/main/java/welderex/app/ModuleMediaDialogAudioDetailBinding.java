/*
 * View binding for the module_media_layout_dialog_audio_detail layout, holding typed references to
 * the dialog's views so callers skip repeated lookups. inflate builds the view tree and hands its
 * root to bind. bind looks up every required child by id and throws NullPointerException naming
 * the first id that is absent, and it builds the binding only when all of them are found. The
 * constructor just stores the views, so bind is the path that checks them.
 */
package welderex.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

import com.welderex.media.components.MediaSeekBar;

/**
 * 音频详情弹窗
 */
public final class ModuleMediaDialogAudioDetailBinding implements ViewBinding {
    /**
     * The layout's top-level view, returned by getRoot. bind casts the root it receives to
     * RelativeLayout, so the layout's root must be one.
     */
    @NonNull
    public final RelativeLayout rootView;

    /**
     * Found by R.id.bottom_sheet.
     */
    @NonNull
    public final NestedScrollView bottomSheet;

    /**
     * Found by R.id.iv_collose.
     */
    @NonNull
    public final ImageView ivCollapse;

    /**
     * A TextView, found by R.id.iv_control_speed. It is separate from controlSpeedText, which
     * comes from R.id.tv_control_speed.
     */
    @NonNull
    public final TextView ivControlSpeed;

    // 文档
    @NonNull
    public final TextView ivMediaDoc;

    /**
     * Found by R.id.iv_media_next. The play, previous and shutdown images below come from
     * iv_media_play, iv_media_previous and iv_shutdown.
     */
    @NonNull
    public final ImageView ivMediaNext;

    @NonNull
    public final ImageView ivMediaPlay;

    @NonNull
    public final ImageView ivMediaPrevious;

    @NonNull
    public final ImageView ivShutdown;

    /**
     * Found by R.id.ll_control_speed.
     */
    @NonNull
    public final LinearLayout controlSpeedLayout;

    /**
     * Found by R.id.ll_media_menu.
     */
    @NonNull
    public final LinearLayout mediaMenuLayout;

    /**
     * Found by R.id.seekBar and typed as the custom MediaSeekBar.
     */
    @NonNull
    public final MediaSeekBar seekBar;

    @NonNull
    public final TextView controlSpeedText;

    // 直播状态
    @NonNull
    public final TextView liveStatus;

    /**
     * Stores the views exactly as given and checks nothing, so a binding built directly can hold
     * nulls despite the annotations. bind calls this only after every lookup has succeeded.
     */
    public ModuleMediaDialogAudioDetailBinding(@NonNull RelativeLayout rootView,
                                                @NonNull NestedScrollView bottomSheet,
                                                @NonNull ImageView ivCollapse,
                                                @NonNull TextView ivControlSpeed,
                                                @NonNull TextView ivMediaDoc,
                                                @NonNull ImageView ivMediaNext,
                                                @NonNull ImageView ivMediaPlay,
                                                @NonNull ImageView ivMediaPrevious,
                                                @NonNull ImageView ivShutdown,
                                                @NonNull LinearLayout controlSpeedLayout,
                                                @NonNull LinearLayout mediaMenuLayout,
                                                @NonNull MediaSeekBar seekBar,
                                                @NonNull TextView controlSpeedText,
                                                @NonNull TextView liveStatus) {
        this.rootView = rootView;
        this.bottomSheet = bottomSheet;
        this.ivCollapse = ivCollapse;
        this.ivControlSpeed = ivControlSpeed;
        this.ivMediaDoc = ivMediaDoc;
        this.ivMediaNext = ivMediaNext;
        this.ivMediaPlay = ivMediaPlay;
        this.ivMediaPrevious = ivMediaPrevious;
        this.ivShutdown = ivShutdown;
        this.controlSpeedLayout = controlSpeedLayout;
        this.mediaMenuLayout = mediaMenuLayout;
        this.seekBar = seekBar;
        this.controlSpeedText = controlSpeedText;
        this.liveStatus = liveStatus;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the same RelativeLayout given at construction, never a new view.
        return rootView;
    }

    @NonNull
    public static ModuleMediaDialogAudioDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so no layout params come from a parent and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ModuleMediaDialogAudioDetailBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and then calling addView keeps the inflated root as the
        // value passed to bind, whereas inflating with attach true would return the parent
        // instead. Passing the parent still lets the inflater create layout params suited to it.
        View root = inflater.inflate(R.layout.module_media_layout_dialog_audio_detail, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * All 24 ids looked up below must be present under the root, or bind throws. This includes ids
     * whose views are not stored, such as R.id.iv_audio_bg and R.id.tv_lesson_title.
     */
    @NonNull
    public static ModuleMediaDialogAudioDetailBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so after a break it names the view that was missing.
        int id;
        // Any failed lookup breaks out of this labelled block to the single error path after it.
        // The block ends in return, so control reaches the throw only through a break.
        missingId: {
            id = R.id.bottom_sheet;
            // findChildViewById searches the root's descendants and returns null when no view has
            // the id. A view with the id but of another type fails on this assignment with
            // ClassCastException instead of the missing-view error.
            NestedScrollView bottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheet == null) {
                break missingId;
            }

            id = R.id.iv_audio_bg;
            ImageView ivAudioBg = ViewBindings.findChildViewById(rootView, id);
            if (ivAudioBg == null) {
                break missingId;
            }

            id = R.id.iv_author_icon;
            ImageView ivAuthorIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivAuthorIcon == null) {
                break missingId;
            }

            id = R.id.iv_collose;
            ImageView ivCollapse = ViewBindings.findChildViewById(rootView, id);
            if (ivCollapse == null) {
                break missingId;
            }

            id = R.id.iv_control_add;
            TextView ivControlAdd = ViewBindings.findChildViewById(rootView, id);
            if (ivControlAdd == null) {
                break missingId;
            }

            id = R.id.iv_control_discuss;
            TextView ivControlDiscuss = ViewBindings.findChildViewById(rootView, id);
            if (ivControlDiscuss == null) {
                break missingId;
            }

            id = R.id.iv_control_download;
            TextView ivControlDownload = ViewBindings.findChildViewById(rootView, id);
            if (ivControlDownload == null) {
                break missingId;
            }

            id = R.id.iv_control_share;
            TextView ivControlShare = ViewBindings.findChildViewById(rootView, id);
            if (ivControlShare == null) {
                break missingId;
            }

            id = R.id.iv_control_speed;
            TextView ivControlSpeed = ViewBindings.findChildViewById(rootView, id);
            if (ivControlSpeed == null) {
                break missingId;
            }

            id = R.id.iv_control_timing;
            TextView ivControlTiming = ViewBindings.findChildViewById(rootView, id);
            if (ivControlTiming == null) {
                break missingId;
            }

            id = R.id.iv_media_doc;
            TextView ivMediaDoc = ViewBindings.findChildViewById(rootView, id);
            if (ivMediaDoc == null) {
                break missingId;
            }

            id = R.id.iv_media_menu;
            TextView ivMediaMenu = ViewBindings.findChildViewById(rootView, id);
            if (ivMediaMenu == null) {
                break missingId;
            }

            id = R.id.iv_media_next;
            ImageView ivMediaNext = ViewBindings.findChildViewById(rootView, id);
            if (ivMediaNext == null) {
                break missingId;
            }

            id = R.id.iv_media_play;
            ImageView ivMediaPlay = ViewBindings.findChildViewById(rootView, id);
            if (ivMediaPlay == null) {
                break missingId;
            }

            id = R.id.iv_media_previous;
            ImageView ivMediaPrevious = ViewBindings.findChildViewById(rootView, id);
            if (ivMediaPrevious == null) {
                break missingId;
            }

            id = R.id.iv_shutdown;
            ImageView ivShutdown = ViewBindings.findChildViewById(rootView, id);
            if (ivShutdown == null) {
                break missingId;
            }

            id = R.id.ll_control_speed;
            LinearLayout controlSpeedLayout = ViewBindings.findChildViewById(rootView, id);
            if (controlSpeedLayout == null) {
                break missingId;
            }

            id = R.id.ll_media_menu;
            LinearLayout mediaMenuLayout = ViewBindings.findChildViewById(rootView, id);
            if (mediaMenuLayout == null) {
                break missingId;
            }

            id = R.id.seekBar;
            MediaSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }

            id = R.id.tv_control_speed;
            TextView controlSpeedText = ViewBindings.findChildViewById(rootView, id);
            if (controlSpeedText == null) {
                break missingId;
            }

            id = R.id.tv_lesson_author;
            TextView tvLessonAuthor = ViewBindings.findChildViewById(rootView, id);
            if (tvLessonAuthor == null) {
                break missingId;
            }

            id = R.id.tv_lesson_title;
            TextView tvLessonTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvLessonTitle == null) {
                break missingId;
            }

            id = R.id.tv_live_status;
            TextView liveStatus = ViewBindings.findChildViewById(rootView, id);
            if (liveStatus == null) {
                break missingId;
            }

            id = R.id.tv_media_menu;
            TextView tvMediaMenu = ViewBindings.findChildViewById(rootView, id);
            if (tvMediaMenu == null) {
                break missingId;
            }

            // This root cast throws ClassCastException if the view passed in is not a
            // RelativeLayout.
            return new ModuleMediaDialogAudioDetailBinding((RelativeLayout) rootView, bottomSheet,
                    ivCollapse, ivControlSpeed, ivMediaDoc, ivMediaNext, ivMediaPlay, ivMediaPrevious, ivShutdown,
                    controlSpeedLayout, mediaMenuLayout, seekBar, controlSpeedText, liveStatus);
        }
        // id still holds the first id whose lookup failed. For example, with iv_media_play absent,
        // the message ends with that id's full name in package:id/entry form, as getResourceName
        // returns it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
