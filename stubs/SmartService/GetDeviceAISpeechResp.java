/* Stand-in for the vendor speech SDK's WUP protocol bean GetDeviceAISpeechResp (its fields as the SDK reads them). */
package SmartService;

public class GetDeviceAISpeechResp {
    public int retCode;
    public String errMsg = "";
    public AISpeechItem aiSpeechItem = new AISpeechItem();
}
