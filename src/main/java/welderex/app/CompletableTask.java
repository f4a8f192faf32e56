/*
 * Holds the outcome of an asynchronous task, its result or exception and a completed flag,
 * together with the callbacks waiting on it. The methods here read and change that state while
 * holding the single lock object. Success and failure callbacks added before completion are queued
 * in listeners. notifyListeners runs them in the order they were added and then drops the list.
 * Callbacks added after completion are dispatched at once through their entry.
 */
package welderex.app;

import java.util.ArrayList;
import java.util.Iterator;

final public class CompletableTask<TResult> extends Task<TResult> {
    /**
     * One monitor shared by every synchronized block here, so checking completion and adding to
     * listeners happen as one step.
     */
    public final Object lock;
    
    public TResult result;
    
    public Exception exception;
    
    public boolean completed;
    
    /**
     * Becomes null after notifyListeners finishes, so callbacks must not be queued after that
     * point; registration checks isComplete first for this reason.
     */
    public ArrayList listeners = new ArrayList<>();
    
    public CompletableTask() {
        this.lock = new Object();
    }
    
    @Override
    final public CompletableTask a(SuccessCallback callback) {
        DispatcherFactory.Dispatcher dispatcher = TaskDispatchers.instance.dispatcher;
        // The entry captures the shared dispatcher from TaskDispatchers, which decides how the
        // callback is run.
        SuccessCallbackEntry entry = new SuccessCallbackEntry<>(dispatcher, callback);
        boolean complete;
        synchronized (lock) {
            complete = this.isComplete();
            if (!complete) {
                this.listeners.add(entry);
            }
        }
        
        // Dispatching outside the synchronized block means a callback that calls back into this
        // task does not run while the lock is held.
        if (complete) {
            entry.dispatch(this);
        }
        
        return this;
    }
    
    @Override
    final public CompletableTask b(FailureCallback callback) {
        DispatcherFactory.Dispatcher dispatcher = TaskDispatchers.instance.dispatcher;
        FailureCallbackEntry entry = new FailureCallbackEntry<>(dispatcher, callback);
        boolean complete;
        synchronized (lock) {
            complete = this.isComplete();
            if (!complete) {
                this.listeners.add(entry);
            }
        }
        
        if (complete) {
            entry.dispatch(this);
        }
        
        return this;
    }
    
    @Override
    final public Exception c() {
        synchronized (lock) {
            // Returns null when the task finished without an error or has not finished.
            return this.exception;
        }
    }
    
    @Override
    final public TResult d() {
        synchronized (lock) {
            if (this.exception != null) {
                // A stored exception is wrapped in a RuntimeException, so callers reading the
                // result see the failure as an unchecked throw instead of getting a null result.
                throw new RuntimeException(this.exception);
            } else {
                return this.result;
            }
        }
    }
    
    final public void notifyListeners() {
        synchronized (lock) {
            Iterator iterator = this.listeners.iterator();
            while (iterator.hasNext()) {
                TaskCallbackEntry listener = (TaskCallbackEntry) iterator.next();
                
                try {
                    // If a listener throws, the loop stops, the remaining listeners are not run,
                    // and listeners is left non-null; checked exceptions are wrapped in
                    // RuntimeException.
                    listener.dispatch(this);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            
            this.listeners = null;
        }
    }
    
    @Override
    final public boolean e() {
        synchronized (lock) {
            // Success means completed with no exception; a task that has not finished reports
            // false as well.
            return this.completed && this.exception == null;
        }
    }
    
    final public boolean isComplete() {
        synchronized (lock) {
            return this.completed;
        }
    }
}
