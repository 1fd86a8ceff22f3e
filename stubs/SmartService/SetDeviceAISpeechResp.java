/* Stand-in for the vendor speech SDK's WUP protocol bean SetDeviceAISpeechResp (its fields as the SDK reads them). */
package SmartService;

public class SetDeviceAISpeechResp {
    public int retCode;
    public String errMsg = "";
}
