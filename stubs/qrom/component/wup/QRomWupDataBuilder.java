/*
 * Stand-in for the vendor speech SDK's WUP data helpers: a GUID in hex (32 hex digits, not all
 * zero) and bytes to hex.
 */
package qrom.component.wup;

public final class QRomWupDataBuilder {
    private QRomWupDataBuilder() {
    }

    public static boolean isGuidValidate(String guid) {
        return guid != null && guid.matches("[0-9a-fA-F]{32}") && !guid.matches("0{32}");
    }

    public static String byteToHexString(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) hex.append(String.format("%02x", b));
        return hex.toString();
    }
}
