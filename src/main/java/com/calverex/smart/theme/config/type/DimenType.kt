package com.calverex.smart.theme.config.type

/**
 * The theme's size tokens (ThingTheme.getDimen takes their names): paddings P, corners C, images I
 * and icons IC.
 */
enum class DimenType {
    P0, P1, P2, P3, P4, P5, P6, P7, P8, P9,
    C1, C1_1, C1_2, C1_3, C2, C2_2, C2_3, C3_1, C3_2, C3_3, C3_4,
    I1, I2, I3, I4, I5, I6, I7,
    IC1, IC2, IC3, IC4, IC5, IC6
}
