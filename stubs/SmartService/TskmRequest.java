/* Stand-in for the vendor speech SDK's WUP protocol bean TskmRequest (its fields as the SDK reads them). */
package SmartService;

public class TskmRequest {
    public AIAccountBaseInfo sAccountBaseInfo;
    public AIDeviceBaseInfo sDeviceBaseInfo;
    public String strDomain = "";
    public String strIntent = "";
    public String strJsonBlobInfo = "";
}
