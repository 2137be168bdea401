/*
 * Describes a request handle over OkGo types: run synchronously with execute or asynchronously
 * with enqueue, cancel, clone, or inspect it.
 */
package app.http;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.lzy.okgo.callback.Callback;

public interface Call<T> {
    Response<T> execute() throws Exception;

    boolean isExecuted();

    boolean isCanceled();

    void enqueue(Callback<T> callback);

    void cancel();

    Call<T> clone();

    Request getRequest();
}
