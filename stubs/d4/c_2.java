/*
 * Stand-in for the Alipay security SDK's data-report backend (a payment/risk service, not served;
 * its obfuscated internal names are kept as the app writes them): the report reply the
 * app gets back: whether the report was taken, and the service's data.
 */
package d4;

public class c_2 {
    public boolean success;
    public String resultData;
}
