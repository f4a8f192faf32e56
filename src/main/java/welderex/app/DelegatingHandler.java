/*
 * Wraps one delegate object and exposes it through three roles: a Flutter message handler, a typed
 * value and an int predicate. Each method casts the same delegate to the type its role needs, so
 * only the roles that match the delegate's real type can run without a ClassCastException.
 */
package welderex.app;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugins.pathprovider.Messages;

import java.lang.reflect.Type;

import org.apache.commons.lang3.function.FailableIntPredicate;
import org.apache.commons.lang3.reflect.TypeUtils;
import org.apache.commons.lang3.reflect.Typed;

public final class DelegatingHandler implements BasicMessageChannel.MessageHandler, FailableIntPredicate, Typed {

    public final Object delegate;

    public DelegatingHandler(Object obj) {
        delegate = obj;
    }

    /**
     * Composes through FailablePredicates with this wrapper itself as an operand, not the raw
     * delegate.
     */
    @Override // org.apache.commons.lang3.function.FailableIntPredicate
    public final FailableIntPredicate and(FailableIntPredicate FailableIntPredicate) {
        return FailablePredicates.and(this, FailableIntPredicate);
    }

    @Override // org.apache.commons.lang3.reflect.Typed
    public final Type getType() {
        return TypeUtils.a((Type) delegate);
    }

    @Override // org.apache.commons.lang3.function.FailableIntPredicate
    public final FailableIntPredicate negate() {
        return FailablePredicates.negate(this);
    }

    @Override // io.flutter.plugin.common.BasicMessageChannel.MessageHandler
    public final void onMessage(Object obj, BasicMessageChannel.Reply reply) {
        PathProviderMessages.handleMessage((Messages.PathProviderApi) delegate, obj, reply);
    }

    @Override // org.apache.commons.lang3.function.FailableIntPredicate
    public final FailableIntPredicate or(FailableIntPredicate FailableIntPredicate) {
        return FailablePredicates.or(this, FailableIntPredicate);
    }

    @Override // org.apache.commons.lang3.function.FailableIntPredicate
    public final boolean test(int i) throws Throwable {
        return FailablePredicates.test((FailableIntPredicate) delegate, i);
    }
}
