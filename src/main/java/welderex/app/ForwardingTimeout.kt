package welderex.app

import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Each call is handed to `delegate` and its result is returned unchanged. `delegate` is mutable,
 * so the target can be swapped later.
 */
class ForwardingTimeout(var delegate: rh3) : rh3() {
    override fun a(): rh3 {
        return delegate.a()
    }

    override fun b(): rh3 {
        return delegate.b()
    }

    override fun c(): Long {
        return delegate.c()
    }

    override fun d(duration: Long): rh3 {
        return delegate.d(duration)
    }

    override fun e(): Boolean {
        return delegate.e()
    }

    @Throws(IOException::class)
    override fun f() {
        delegate.f()
    }

    override fun g(duration: Long, unit: TimeUnit): rh3 {
        return delegate.g(duration, unit)
    }

    override fun h(): Long {
        return delegate.h()
    }

}
