/*
 * Stand-in for the Alipay security SDK's data-report backend (a payment/risk service, not served;
 * its obfuscated internal names are kept as the app writes them): the report backend:
 * sends a report, and asks whether an event type is to be reported.
 */
package b4;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

public interface a_2 {
    DataReportResult a(DataReportRequest request);

    boolean a(String eventType);
}
