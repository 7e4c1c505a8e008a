/*
 * Implements an RxJava Scheduler that runs all work on the calling thread rather than on another
 * thread. Direct scheduling runs the task at once, sleeping first when a delay is given. Each
 * Worker keeps a priority queue ordered by due time and then by arrival order. Whichever schedule
 * call finds no drain in progress empties that queue, while tasks scheduled from inside a running
 * task are only queued and picked up by the same loop. Delayed worker tasks are wrapped so they
 * sleep until their due time before running, and disposing the worker stops the work still queued.
 */
package scheduler;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.internal.disposables.EmptyDisposable;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.Scheduler;
import io.reactivex.internal.functions.ObjectHelper;

public final class ImmediateScheduler extends Scheduler {

    private final static ImmediateScheduler INSTANCE = new ImmediateScheduler();

    ImmediateScheduler() {
    }
    public static ImmediateScheduler getInstance() {
        return INSTANCE;
    }
    @Override
    public Scheduler.Worker createWorker() {
        return new Worker();
    }

    @Override
    public Disposable scheduleDirect(Runnable run) {
        // The task runs synchronously through the plugin hook before this returns, so the returned
        // disposable has nothing left to cancel.
        RxJavaPlugins.onSchedule(run).run();
        return EmptyDisposable.INSTANCE;
    }

    @Override
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        // Blocks the calling thread for the whole delay; if interrupted, the interrupt flag is
        // restored, the error goes to the plugin handler and the task is skipped.
        try {
            unit.sleep(delay);
            RxJavaPlugins.onSchedule(run).run();
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
            RxJavaPlugins.onError(ex);
        }
        return EmptyDisposable.INSTANCE;
    }

    static final class Worker extends Scheduler.Worker {

        volatile boolean disposed;

        final PriorityBlockingQueue<TimedRunnable> queue = new PriorityBlockingQueue<TimedRunnable>();

        /**
         * Counts enqueue calls not yet accounted for; a non-zero value means a drain loop is
         * already running further up the stack.
         */
        private final AtomicInteger wipCounter = new AtomicInteger();

        /**
         * Tie-breaker so tasks with the same execTime run in the order they were scheduled.
         */
        final AtomicInteger sequence = new AtomicInteger();

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        @Override
        public Disposable schedule(Runnable action) {
            return enqueue(action, now(TimeUnit.MILLISECONDS));
        }

        @Override
        public Disposable schedule(Runnable action, long delayTime, TimeUnit unit) {
            // Example: if now is 1000 ms and the delay is 50 ms, execTime is 1050, which sets the
            // queue order and tells DelayedRunnable how long to sleep.
            long execTime = now(TimeUnit.MILLISECONDS) + unit.toMillis(delayTime);
            return enqueue(new DelayedRunnable(action, this, execTime), execTime);
        }

        @Override
        public void dispose() {
            disposed = true;
        }
        Disposable enqueue(Runnable runnable, long execTime) {
            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }
            TimedRunnable timedRunnable = new TimedRunnable(runnable, execTime, sequence.incrementAndGet());
            queue.add(timedRunnable);

            // Only the first caller drains the queue; nested calls just enqueue their task.
            if (wipCounter.getAndIncrement() == 0) {
                // missed holds the increments this loop has accounted for; when the queue empties,
                // subtracting them gives zero unless a nested call enqueued meanwhile, in which
                // case the loop polls again.
                int missed = 1;
                for (; ; ) {
                    // Checked on every pass so that a task which disposes the worker also stops
                    // all remaining queued tasks.
                    if (disposed) {
                        queue.clear();
                        return EmptyDisposable.INSTANCE;
                    }
                    TimedRunnable polled = queue.poll();
                    if (polled == null) {
                        missed = wipCounter.addAndGet(-missed);
                        if (missed == 0) {
                            return EmptyDisposable.INSTANCE;
                        }
                        continue;
                    }
                    if (!polled.disposed) {
                        polled.runnable.run();
                    }
                }
            }
            // Reached only by nested calls whose task is still queued; disposing the result lets
            // the drain loop skip or drop it.
            return Disposables.fromRunnable(new Remover(timedRunnable));
        }

        final class Remover implements Runnable {
            final TimedRunnable timedRunnable;

            Remover(TimedRunnable timedRunnable) {
                this.timedRunnable = timedRunnable;
            }

            @Override
            public void run() {
                // The flag is set as well as removing the task, because the drain loop may already
                // have polled it.
                timedRunnable.disposed = true;
                queue.remove(timedRunnable);
            }
        }
    }

    static final class TimedRunnable implements Comparable<TimedRunnable> {
        final Runnable runnable;
        final long execTime;
        final int count;
        volatile boolean disposed;

        TimedRunnable(Runnable runnable, Long execTime, int count) {
            this.runnable = runnable;
            this.execTime = execTime;
            this.count = count;
        }

        @Override
        public int compareTo(TimedRunnable o) {
            // Orders by due time first, then by sequence number.
            int compare = ObjectHelper.compare(execTime, o.execTime);
            if (compare == 0) {
                compare = ObjectHelper.compare(count, o.count);
            }
            return compare;
        }
    }
    static final class DelayedRunnable implements Runnable {

        private final Runnable delegate;

        private final Worker worker;

        private final long delayTime;

        DelayedRunnable(Runnable delegate, Worker worker, long delayTime) {
            this.delegate = delegate;
            this.worker = worker;
            this.delayTime = delayTime;
        }

        @Override
        public void run() {

            if (worker.disposed)
                return;

            long execute = worker.now(TimeUnit.MILLISECONDS);

            // Sleeps only for the time remaining; if the due time has already passed, the task
            // runs at once.
            if(delayTime > execute) {
                try {
                    Thread.sleep(delayTime - execute);
                }catch (InterruptedException ex) {
                    Thread.currentThread().interrupt();
                    RxJavaPlugins.onError(ex);
                    return;
                }
            }

            // Checked again because the worker may have been disposed during the sleep.
            if (worker.disposed) {
                return;
            }

            delegate.run();
        }
    }
}
