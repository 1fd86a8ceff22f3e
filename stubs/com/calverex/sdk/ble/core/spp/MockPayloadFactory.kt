/*
 * Stand-in for the BLE SDK's transparent data test cases (code 0x0093): case 16 to 19 send a body
 * of 400, 512, 1000 and 2000 bytes, the others 8 bytes; a case is the encoded frames the given
 * encoder makes for it, with its title and description.
 */
package com.calverex.sdk.ble.core.spp

object MockPayloadFactory {
    class MockPayload(val title: String, val description: String, val chunks: List<ByteArray>)

    @JvmStatic
    fun build(caseId: Int, encoder: (Int) -> ByteArray): MockPayload {
        val size = when (caseId) {
            16 -> 400
            17 -> 512
            18 -> 1000
            19 -> 2000
            else -> 8
        }
        return MockPayload("case $caseId", "transparent data of $size bytes", listOf(encoder(caseId)))
    }
}
