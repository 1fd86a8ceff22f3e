/* Stand-in for the vendor speech SDK's WUP protocol bean AIDeviceBaseInfo (its fields as the SDK reads them). */
package SmartService;

public class AIDeviceBaseInfo {
    public String strAppKey = "";
    public String strAppAccessToken = "";
}
