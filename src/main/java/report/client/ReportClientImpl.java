/*
 * Lazily creates one shared client together with its backend on the first call that has a non-null
 * context. sendRequest converts the input into a DataReportRequest, sends it through the backend
 * and converts the reply back.
 */
package report.client;

import android.content.Context;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;

import d4.c_2;

import org.json.JSONException;

public class ReportClientImpl implements ReportClient {

    public static ReportClient instance;

    public static b4.a_2 backend;

    public static ReportClient getInstance(Context ctx, String bizService) {
        if (ctx != null) {
            // bizService is used only when the instance is first created. Later calls with a
            // different value get the same client.
            if (instance == null) {
                backend = b4.d_2.a(ctx, bizService);
                instance = new ReportClientImpl();
            }
        } else {
            // A null context returns null, even when an instance already exists.
            return null;
        }
        return instance;
    }

    /**
     * 向服务端提交数据上报请求
     */
    @Override
    public c_2 sendRequest(d4.d_2 reportInput) throws InterruptedException{
        DataReportRequest request = d4.b_2.a(reportInput);
       return d4.b_2.a(backend.a(request));
    }

    @Override
    public boolean checkEvent(String eventType) throws JSONException{
      return   backend.a(eventType);
    }

}
