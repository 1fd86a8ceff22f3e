/* Stand-in for the vendor speech SDK's extra data of a WUP request. */
package qrom.component.wup;

public class QRomWupReqExtraData {
}
