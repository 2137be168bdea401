package task;

import android.os.Handler;
import android.os.Looper;

import app.util2.Logger;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * Task Runner is a utility class that can be used to perform asynchronous background tasks.
 */
public class TaskRunner {
    public static final String TAG = "";
    public static ExecutorService executor;
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * One can use this constructor to create a new Task Runner with your own version of an {@link
     * ExecutorService}
     */
    public TaskRunner(ExecutorService threadPool) {
        // The old executor takes no new tasks but finishes those it holds, which other runners
        // may still be waiting on.
        if (executor != null) {
            executor.shutdown();
        }
        if (threadPool == null) {
            executor = Executors.newCachedThreadPool();
        } else {
            executor = threadPool;
        }
    }

    public TaskRunner() {
        this(null);
    }

    public static String getTag() {
        return TAG;
    }

    public static void notifyCancelled(TaskRunner taskRunner, final TaskCallback callback) {
        taskRunner.postCancelled(callback);
    }

    public static Object deliverResult(TaskRunner taskRunner, TaskCallback callback, Object result) {
        return taskRunner.postResult(callback, result);
    }

    /** Stops the internal Executor that backs the Executor Service */
    public static synchronized void shutdownExecutor() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 556, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (executor != null && !executor.isShutdown()) {
            executor.shutdownNow();
        }
        executor = null;
    }

    /**
     * <p>doInBackground2() of the task is executed on a <b>separate thread</b>
     *
     * <p>onPostExecute() is called on the UI Thread after task execution has been completed
     *
     * @param <T> : The result of doInBackground2() is of type T. You may use <T> as a generic type.
     *     Do remember though that the same type is used for the result in onPostExecute()
     */
    public static abstract class TaskCallback<T> {
        public static ChangeQuickRedirect changeQuickRedirect;

        /** Called if the task is interrupted or cancelled */
        public void onPreExecute() {
        }

        /** Method to be performed in the background thread */
        public abstract T doInBackground2();

        /** Method that gets the result of doInBackground2() once execution is complete */
        public void onPostExecute(T result) {
        }

        /** Called if the task is cancelled in between */
        public void onCancelled() {
        }
    }

    private void postCancelled(final TaskCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false,
            559, new Class[]{TaskCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        mainHandler.post(
            new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 564, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    callback.onCancelled();
                }
            });
    }

    public <T> FutureTask<T> executeCallback(final TaskCallback<T> callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, 557, new Class[]{TaskCallback.class}, FutureTask.class)) {
            return (FutureTask) PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, 557, new Class[]{TaskCallback.class}, FutureTask.class);
        }
        FutureTask<T> future =
            new FutureTask<T>(
                new Callable<T>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public T call() throws Exception {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 561, new Class[0], Object.class)) {
                            return (T) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 561, new Class[0], Object.class);
                        }
                        return (T) deliverResult(TaskRunner.this, callback, callback.doInBackground2());
                    }
                }) {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void done() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 562, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        get();
                    } catch (InterruptedException e) {
                        Logger.error(getTag() + e);
                        callback.onPreExecute();
                        notifyCancelled(TaskRunner.this, callback);
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        Logger.error(getTag() + e.getMessage());
                        e.printStackTrace();
                        // This exception means an error has occurred during execution of doInBackground2()
                        // Report the cause
                        throw new RuntimeException("An error occured while executing doInBackground()", e.getCause());
                    } catch (CancellationException e) {
                        callback.onPreExecute();
                        notifyCancelled(TaskRunner.this, callback);
                        Logger.error(getTag() + e);
                        e.printStackTrace();
                    }
                }
            };
        executor.execute(future);
        return future;
    }

    private <T> T postResult(final TaskCallback<T> callback, final T result) {
        if (PatchProxy.isSupport(new Object[]{callback, result}, this, changeQuickRedirect, false,
            558, new Class[]{TaskCallback.class, Object.class}, Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{callback, result}, this,
                changeQuickRedirect, false, 558, new Class[]{TaskCallback.class, Object.class}, Object.class);
        }
        mainHandler.post(
            new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 563, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    callback.onPostExecute(result);
                }
            });
        return result;
    }

    public <T> FutureTask<T> submit(Callable<T> callable) {
        if (PatchProxy.isSupport(new Object[]{callable}, this, changeQuickRedirect, false, 560, new Class[]{Callable.class}, FutureTask.class)) {
            return (FutureTask) PatchProxy.accessDispatch(new Object[]{callable}, this, changeQuickRedirect, false, 560, new Class[]{Callable.class}, FutureTask.class);
        }
        FutureTask<T> futureTask = new FutureTask<T>(callable);
        executor.execute(futureTask);
        return futureTask;
    }
}
