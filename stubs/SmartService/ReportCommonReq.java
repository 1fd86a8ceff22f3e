/* Stand-in for the vendor speech SDK's WUP protocol bean ReportCommonReq (its fields as the SDK reads them). */
package SmartService;

public class ReportCommonReq {
    public AIDeviceBaseInfo deviceInfo;
    public AIAccountBaseInfo accountInfo;
}
