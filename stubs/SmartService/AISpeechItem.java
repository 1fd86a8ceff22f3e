/* Stand-in for the vendor speech SDK's WUP protocol bean AISpeechItem (its fields as the SDK reads them). */
package SmartService;

public class AISpeechItem {
    public String strSpeechID = "";
    public int iSpeed;
    public int iVolume;
}
