package app.http;

import app.model.HttpResponse2;
import com.lzy.okgo.request.base.Request;
import app.callback.Callback;

/**
 * A request that can run synchronously or through a callback, and can be cancelled or cloned.
 */
public interface Call<T> {
    HttpResponse2<T> execute() throws Exception;

    boolean isExecuted();

    boolean isCanceled();

    void enqueue(Callback<T> callback);

    void cancel();

    Call<T> clone();

    Request getRequest();
}
