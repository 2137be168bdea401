/*
 * Stand-in for the Alipay security SDK's data-report backend (a payment/risk service, not served;
 * its obfuscated internal names are kept as the app writes them): the service's reply.
 */
package com.alipay.tscenter.biz.rpc.report.general.model;

public class DataReportResult {
    public boolean success;
    public String resultData;
}
