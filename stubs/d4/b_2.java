/*
 * Stand-in for the Alipay security SDK's data-report backend (a payment/risk service, not served;
 * its obfuscated internal names are kept as the app writes them): converts the app's
 * input into the service request and the service result into the app's reply.
 */
package d4;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

public class b_2 {
    public static DataReportRequest a(d_2 input) {
        return input == null ? null : new DataReportRequest();
    }

    public static c_2 a(DataReportResult result) {
        if (result == null) {
            return null;
        }
        c_2 reply = new c_2();
        reply.success = result.success;
        reply.resultData = result.resultData;
        return reply;
    }
}
