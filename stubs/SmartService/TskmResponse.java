/* Stand-in for the vendor speech SDK's WUP protocol bean TskmResponse (its fields as the SDK reads them). */
package SmartService;

public class TskmResponse {
    public int retCode;
    public String errMsg = "";
    public String sessionId = "";
}
