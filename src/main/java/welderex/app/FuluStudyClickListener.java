/*
 * On a click, hides the toolbar config's first drawable button. It then posts a (true, "") pair to
 * the activity view model's result state, for observers to react to.
 */
package welderex.app;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import cn.telleto.android.digitize.module.fulu.ui.FuluStudyActivity;
import cn.telleto.android.digitize.pojo.BaseToolbarConfig;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

/**
 * Hides the toolbar's first drawable button and posts a result to the activity's view model.
 */
public final class FuluStudyClickListener implements View.OnClickListener {
  public final BaseToolbarConfig toolbarConfig;
  public final FuluStudyActivity activity;

  public FuluStudyClickListener(BaseToolbarConfig toolbarConfig, FuluStudyActivity activity) {
    this.toolbarConfig = toolbarConfig;
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    var toolbarConfig = this.toolbarConfig;
    // A null captured reference throws from Intrinsics before any UI change is made.
    Intrinsics.checkNotNullParameter(toolbarConfig, "$this_apply");
    var activity = this.activity;
    Intrinsics.checkNotNullParameter(activity, "this$0");
    toolbarConfig.getDrawableBtnOneVisible().set(false);
    MutableLiveData resultLiveData = activity.getViewModel().getResultState();
    // postValue delivers the pair to observers on the main thread later, so this works from any
    // thread.
    resultLiveData.postValue(new Pair<>(true, ""));
  }
}
