/* Stand-in for the vendor speech SDK's WUP protocol bean AIAccountBaseInfo (its fields as the SDK reads them). */
package SmartService;

public class AIAccountBaseInfo {
    public String strAcctId = "";
}
