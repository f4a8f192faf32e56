/*
 * Exposes one target object through three callback interfaces, and the type the target must have
 * depends on the method called: an ItemMapper for apply, TransferParameters for invoke, and a
 * SharedPreferencesApi for onMessage.
 */
package welderex.app;

import androidx.arch.core.util.Function;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.Rgb;
import androidx.compose.ui.graphics.colorspace.TransferParameters;
import androidx.paging.ItemKeyedDataSource;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugins.sharedpreferences.Messages;

import java.util.List;

public final class FunctionAdapter implements Function, DoubleFunction, BasicMessageChannel.MessageHandler {
    public final Object target;

    public FunctionAdapter(Object target) {
        this.target = target;
    }

    @Override
    public final Object apply(Object obj) {
        // Each method casts target on its own, so calling a method that does not match the
        // target's type throws ClassCastException.
        ItemMapper mapper = (ItemMapper) target;
        return ItemKeyedDataSource.e((List) obj, mapper);
    }

    @Override
    public final double invoke(double d) {
        return Rgb.d((TransferParameters) target, d);
    }

    @Override
    public final void onMessage(Object obj, BasicMessageChannel.Reply reply) {
        PreferencesMessageHandlers.handle((Messages.SharedPreferencesApi) target, obj, reply);
    }
}
