/*
 * Declares a report client that sends report requests and checks event types.
 */
package report.client;

import d4.c_2;
import d4.d_2;

import org.json.JSONException;

public interface ReportClient {
    c_2 sendRequest(d_2 reportInput) throws InterruptedException;

    boolean checkEvent(String eventType) throws JSONException;
}
