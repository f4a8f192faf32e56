package welderex.app;

// Kept out of the build (listed in excluded-sources.txt): the case of FragmentClickListener that
// is a library-internal lambda merged in by the shrinker (androidx.navigation NavigationUI.d), which
// the real library keeps for itself, and the default case for WordsIndexListFragment, which in
// the build handles its guide's click itself (guideView is private there). Their lines stand as
// they were in FragmentClickListener.java.

import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import cn.telleto.android.digitize.module.dict.adapter.LookupEnglishHistoryAdapter;
import cn.telleto.android.digitize.module.dict.ui.WordsIndexListFragment;
import cn.telleto.android.digitize.pojo.DictWord;

import kotlin.reflect.KProperty;

/**
 * Click listener shared by three call sites; kind decides how owner and argument are cast and what
 * runs.
 */
public final class FragmentClickListenerPending implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object argument;

    public FragmentClickListenerPending(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        Object argument = this.argument;
        Object owner = this.owner;
        switch (this.kind){
            case 0:
                // Kind 0 expects a NavController owner and an AppBarConfiguration argument, and
                // forwards the clicked view.
                NavigationUI.d(
                    (NavController) owner,
                    (AppBarConfiguration) argument,
                    view);
                break;
            default:
                WordsIndexListFragment fragment = (WordsIndexListFragment) owner;
                PreferenceDelegate isShowDelegate = (PreferenceDelegate) argument;
                KProperty<Object>[] saveProperties = WordsIndexListFragment.delegatedProperties;
                NullChecks.checkParameterNotNull(fragment, "this$0");
                NullChecks.checkParameterNotNull(isShowDelegate, "$isShow$delegate");
                View guide = fragment.guideView;
                if (guide != null) {
                    // 8 is View.GONE.
                    guide.setVisibility(8);
                }
                // Stores false through the preference delegate, keyed by the first entry of
                // delegatedProperties.
                isShowDelegate.setValue(WordsIndexListFragment.delegatedProperties[0], Boolean.FALSE);
                break;
        }
    }
}
