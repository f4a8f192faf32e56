package welderex.app;

// Kept out of the build (listed in excluded-sources.txt): the callbacks of ActionDispatcher whose
// hosts are not in the build or do not take them: getInterpolation (constraintlayout-core's own
// Transition lambda), onInfo (VideoPlayerPresenter and WelderexVideoPlayer in the build set their
// own info listeners; PlayerCallback/updateProgress and onInfo2 are not there). Their lines stand as they were in ActionDispatcher.java.

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.telleto.android.digitize.module.base.BaseActivity;
import cn.telleto.android.digitize.module.home.column.StudyColumnActivity;
import cn.telleto.android.digitize.module.home.ui.HomeColumnFragment;
import cn.telleto.android.digitize.module.index.ui.VocabularyListActivity;
import cn.telleto.android.digitize.module.lesson.ui.StudyWordsIndexActivity;
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.welderex.framework.api.WelderexAppAccountApi;
import com.welderex.framework.api.WelderexAppEnvApi;
import com.welderex.log.api.WelderexLogApi;
import com.welderex.media.player.WelderexVideoPlayer;

import kotlin.reflect.KProperty;

/**
 * Shared callback object; {@link #mode} selects which host the callbacks act on.
 */
public final class ActionDispatcherPending implements BaseQuickAdapter.OnItemChildClickListener, Interpolator, TabLayoutMediator.TabConfigurationStrategy, IPlayer.OnInfoListener {


    /**
     * For onInfo, mode 2 means a VideoPlayerPresenter host and anything else a WelderexVideoPlayer.
     * For onItemChildClick, mode 0 means a HomeColumnFragment and anything else a
     * VocabularyListActivity. A host of the wrong type throws ClassCastException.
     */
    public final int mode;
    public final Object host;

    public ActionDispatcherPending(Object obj, int i) {
        this.mode = i;
        this.host = obj;
    }

    /**
     * Ignores mode and always casts the host to String.
     */
    @Override
    public float getInterpolation(float f) {
        String str = (String) host;
        return Transition.f(f, str);
    }

    @Override
    public void onInfo(InfoBean infoBean) {
        switch (this.mode) {
            case 2:
                VideoPlayerPresenter videoPlayerPresenter = (VideoPlayerPresenter) this.host;
                NullChecks.checkParameterNotNull(videoPlayerPresenter, "this$0");
                if (infoBean.getCode() == InfoCode.AutoPlayStart) {
                    WelderexLogApi.INSTANCE.debug(videoPlayerPresenter.getTag(), "onInfo() code=" + infoBean.getCode() + "->onPrepared()");
                    VideoPlayerPresenter.PlayerCallback playerCallback = videoPlayerPresenter.playerListener;
                    if (playerCallback != null) {
                        playerCallback.onPrepared();
                    }
                } else if (infoBean.getCode() == InfoCode.CurrentPosition) {
                    // Divides by 1000 and truncates; for example, 65400 gives 65.
                    int extraValue = (int) (infoBean.getExtraValue() / 1000);
                    WelderexLogApi.INSTANCE.debug(videoPlayerPresenter.getTag(), "onInfo() code=" + infoBean.getCode() + "->updateProgress() second=" + extraValue);
                    VideoPlayerPresenter.PlayerCallback playerCallback2 = videoPlayerPresenter.playerListener;
                    if (playerCallback2 != null) {
                        playerCallback2.updateProgress(extraValue, WelderexAppEnvApi.Companion.secondToTime(extraValue));
                    }
                } else if (infoBean.getCode() == InfoCode.LoopingStart) {
                    WelderexLogApi.INSTANCE.debug(videoPlayerPresenter.getTag(), "onInfo() code=" + infoBean.getCode() + "->LoopingStart()");
                    // For a looping player, a loop start is reported to the callback as
                    // completion.
                    if (videoPlayerPresenter.getPlayer().isLoop()) {
                        WelderexLogApi.INSTANCE.debug(videoPlayerPresenter.getTag(), "LoopingStart->onCompletion()");
                        VideoPlayerPresenter.PlayerCallback playerCallback3 = videoPlayerPresenter.playerListener;
                        if (playerCallback3 != null) {
                            playerCallback3.onCompletion();
                        }
                    }
                    // Pause happens only in states 3 or 2, after any completion callback.
                    int i = videoPlayerPresenter.playState;
                    if (i == 3 || i == 2) {
                        videoPlayerPresenter.getPlayer().pause();
                    }
                }
                return;
            default:
                WelderexVideoPlayer.onInfo2((WelderexVideoPlayer) this.host, infoBean);
                return;
        }
    }

}
