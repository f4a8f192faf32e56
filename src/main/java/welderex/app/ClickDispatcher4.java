package welderex.app;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.telleto.android.digitize.module.dict.ui.LookupHistoryActivity;
import cn.telleto.android.digitize.module.dict.ui.SearchEnglishHistoryFragment;
import cn.telleto.android.digitize.module.fulu.ui.FuluStudyActivity;
import cn.telleto.android.digitize.pojo.BaseToolbarConfig;
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

import com.welderex.lib.ocr.widget.ToggleSwitchRoundedView;

import kotlin.Pair;

/**
 * The case is chosen by caseId, and target must match the type that case casts to or onClick
 * throws ClassCastException. Any id above 6 is treated as the TimePickerDialog case.
 */
final public class ClickDispatcher4 implements View.OnClickListener {
    final public int caseId;
    final public Object target;
    
    public ClickDispatcher4(Object target, int caseId) {
        this.target = target;
        this.caseId = caseId;
    }
    
    @Override
    final public void onClick(View view) {
        switch (caseId) {
            case 0: {
                SearchEnglishHistoryFragment fragment = (SearchEnglishHistoryFragment) this.target;
                Intent intent = new Intent(fragment.getContext(), LookupHistoryActivity.class);
                // The gtype is sent as the string "10032", so the receiver must read a string
                // extra.
                intent.putExtra("extra_gtype", "10032");
                fragment.startActivity(intent);
                break;
            }
            case 1: {
                FuluStudyActivity activity = (FuluStudyActivity) this.target;
                ((TextView) activity.findCachedView(R.id.tv_search_content)).setText("");
                activity.getViewModel().getResultState().postValue(new Pair<>(Boolean.FALSE, ""));
                BaseToolbarConfig baseToolbarConfig = (BaseToolbarConfig) activity.getViewModel().getToolbarLiveData().getValue();
                // The toolbar config may not be set yet, so the button is shown again only when it
                // exists.
                if (baseToolbarConfig != null) {
                    baseToolbarConfig.getDrawableBtnOneVisible().set(true);
                }
                break;
            }
            case 4: {
                OtherLoginChannelView channelView = (OtherLoginChannelView) this.target;
                channelView.goToSignOn(false);
                break;
            }
            case 5: {
                ToggleSwitchRoundedView switchView = (ToggleSwitchRoundedView) this.target;
                switchView.setTranslated(true);
                break;
            }
            
        }
    }
}
