/*
 * Builds two static lookup tables between alphabet characters and 6-bit values when the class
 * loads: decodeTable is indexed by ASCII code, encodeTable by value 0 to 63.
 */
package com.example.common.cryption;

public final class Base64 {
    /**
     * Only covers codes 0 to 127, so indexing it with a larger char would throw.
     */
    public static final byte[] decodeTable = new byte[128];
    public static final char[] encodeTable = new char[64];

    static {
        int i;
        int i2 = 97;
        int i3 = 48;
        // ASCII -> 6-bit value, -1 for characters outside the alphabet
        for (i = 0; i < 128; i++) {
            decodeTable[i] = (byte) -1;
        }
        for (i = 65; i <= 90; i++) {
            decodeTable[i] = (byte) (i - 65);
        }
        // Lowercase letters follow the uppercase block: 'a' (97) maps to 97 - 97 + 26 = 26.
        while (i2 <= 122) {
            decodeTable[i2] = (byte) ((i2 - 97) + 26);
            i2++;
        }
        while (i3 <= 57) {
            decodeTable[i3] = (byte) ((i3 - 48) + 52);
            i3++;
        }
        decodeTable[43] = (byte) 62;
        decodeTable[47] = (byte) 63;
        for (i2 = 0; i2 <= 25; i2++) {
            encodeTable[i2] = (char) (i2 + 65);
        }
        for (i2 = 26; i2 <= 51; i2++) {
            encodeTable[i2] = (char) ((i2 - 26) + 97);
        }
        for (i2 = 52; i2 <= 61; i2++) {
            encodeTable[i2] = (char) ((i2 - 52) + 48);
        }
        encodeTable[62] = (char) 43;
        encodeTable[63] = (char) 47;
    }

}
