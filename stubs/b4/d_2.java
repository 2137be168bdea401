/*
 * Stand-in for the Alipay security SDK's data-report backend (a payment/risk service, not served;
 * its obfuscated internal names are kept as the app writes them): makes the backend for a
 * business service. The report service can't be reached here, so its backend takes no report
 * (the reply says not successful) and reports no event type.
 */
package b4;

import android.content.Context;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

public class d_2 {
    public static a_2 a(Context context, final String bizService) {
        return new a_2() {
            @Override
            public DataReportResult a(DataReportRequest request) {
                DataReportResult result = new DataReportResult();
                result.success = false;
                result.resultData = "report service not available: " + bizService;
                return result;
            }

            @Override
            public boolean a(String eventType) {
                return false;
            }
        };
    }
}
