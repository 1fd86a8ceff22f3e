/* Stand-in for the vendor speech SDK's WUP protocol bean LogReportRsp (its fields as the SDK reads them). */
package SmartService;

public class LogReportRsp {
    public int result;
    public String description = "";
}
