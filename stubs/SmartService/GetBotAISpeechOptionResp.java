/* Stand-in for the vendor speech SDK's WUP protocol bean GetBotAISpeechOptionResp (its fields as the SDK reads them). */
package SmartService;

public class GetBotAISpeechOptionResp {
    public int retCode;
    public String errMsg = "";
    public java.util.ArrayList<AISpeechItem> aiSpeechLists = new java.util.ArrayList<>();
}
