/*
 * Runnable with two jobs chosen by type. Type 0 makes a container visible and parses the stored
 * spreading info JSON into a list. It then adds a vertical RecyclerView with an adapter and click
 * listener over that list; any thrown error is wrapped as a failure outcome and logged. Every
 * other type wraps a Flutter method call with its result and hands it to a plugin handler for
 * dispatch.
 */
package welderex.app;

import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welderex.framework.api.WelderexAppJsonApi;
import com.welderex.framework.base.AppDispatcherActivity;
import com.welderex.framework.repo.db.pojo.AppSpreadingInfo;
import com.welderex.log.api.WelderexLogApi;
import com.squareup.moshi.internal.Util;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.List;

public final class SpreadingDataLoader implements Runnable {

    public final int type;
    public final Object task;
    public final Object activity;
    public final Object spreadingViewLayoutTan;

    public SpreadingDataLoader(Object task, Object activity, int type, Object spreadingViewLayoutTan) {
        this.type = type;
        this.task = task;
        this.activity = activity;
        this.spreadingViewLayoutTan = spreadingViewLayoutTan;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                ViewGroup spreadingView = (ViewGroup) task;
                AppDispatcherActivity activity = (AppDispatcherActivity) this.activity;
                EventTracker spreadingDataDelegate = (EventTracker) spreadingViewLayoutTan;
                Object outcome;
                try {
                    // 0 is View.VISIBLE; it is set before the list is built, so the container
                    // stays visible even if a later step throws.
                    spreadingView.setVisibility(0);
                    WelderexAppJsonApi api = WelderexAppJsonApi.INSTANCE;
                    // The JSON comes from the delegate's second delegated property; a null value
                    // skips parsing and leaves data null.
                    String json = (String) spreadingDataDelegate.getValue(ApiRepository.Companion.delegatedProperties[1]);
                    List data = null;
                    if (json != null) {
                        Util.ParameterizedTypeImpl listType = TypeTokens.parameterized(List.class, AppSpreadingInfo.class);
                        JsonConverter dataAdapter = api.getMoshi().adapter(listType);
                        Object parsed = null;
                        try {
                            parsed = dataAdapter.fromJson(json);
                        } catch (Exception e) {
                            WelderexLogApi.INSTANCE.exception(api.getTAG(), e);
                        }
                        data = (List) parsed;
                    }
                    RecyclerView recyclerView = new RecyclerView(activity);
                    recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                    // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                    recyclerView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
                    spreadingView.addView(recyclerView);
                    AppPromotionAdapter lessonAdapter = new AppPromotionAdapter(data);
                    lessonAdapter.itemClickListener = new SpreadingItemClickListener(data, lessonAdapter, activity);
                    recyclerView.setAdapter(lessonAdapter);
                    outcome = VoidValue.INSTANCE;
                } catch (Throwable e) {
                    // Catching Throwable keeps failures from escaping run; the outcome is
                    // inspected only to log its exception.
                    outcome = ResultFailures.create(e);
                }
                Throwable th = ResultValues.exceptionOrNull(outcome);
                if (th != null) {
                    WelderexLogApi.INSTANCE.exception(ApiRepository.TAG, th);
                }
                break;
            }

            default: {
                MethodCall call = (MethodCall) task;
                MethodChannel.Result result = (MethodChannel.Result) activity;
                PluginHandler handler = (PluginHandler) spreadingViewLayoutTan;
                MethodCallWrapper wrapper = new MethodCallWrapper(call, result);
                // The handler gets the wrapper plus a runnable of type 2 bound to the same handler
                // and wrapper.
                handler.dispatch(wrapper, new ActivityRunnable(2, handler, wrapper));
            }
        }
    }
}
