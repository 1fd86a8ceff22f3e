/* Stand-in for the vendor speech SDK's extra data of a WUP response. */
package qrom.component.wup;

public class QRomWupRspExtraData {
}
