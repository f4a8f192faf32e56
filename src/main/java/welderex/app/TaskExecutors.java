/*
 * Shared executors: a thread pool sized from ExecutorConfig, a direct executor and the config's
 * dispatcher.
 */
package welderex.app;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutors {
    public static final TaskExecutors INSTANCE = new TaskExecutors();
    public final ThreadPoolExecutor executor;
    public final DirectExecutor directExecutor;
    public final ExecutorConfig.Dispatcher dispatcher;

    public TaskExecutors() {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(ExecutorConfig.CORE_POOL_SIZE,
                ExecutorConfig.MAX_POOL_SIZE, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue());
        executor.allowCoreThreadTimeOut(true);
        this.executor = executor;
        this.directExecutor = new DirectExecutor();
        this.dispatcher = ExecutorConfig.INSTANCE.dispatcher;
    }

    // Runs each task on the calling thread.
    public static final class DirectExecutor implements Executor {
        @Override
        public final void execute(Runnable runnable) {
            runnable.run();
        }
    }
}
