/*
 * Builds a 4x4 column-major matrix that places one transformed element. Scale, rotation about Z
 * and translation are composed into one local matrix, and the caller's matrix is then applied on
 * top. The caller's scale on one axis is inverted and folded into the size and offset of that
 * axis.
 */
package com.calverex.smart.transcode.filter.video;

import android.graphics.PointF;
import android.opengl.Matrix;

import com.calverex.smart.transcode.filter.Transform;

public class GlFilterUtil {

    /**
     * @param matrix A matrix stored in a float array.
     * @param trans  A filter transform object.
     * @return MVP (local transform and aspect ratio enclosed)
     */
    public static float[] createFilterMvpMatrix(float[] matrix, Transform trans) {
        float sx, sy;
        float[] translateMat = new float[16];
        Matrix.setIdentityM(translateMat, 0);
        int vertical = 0;
        float scale;
        // A zero in element 0 counts as a vertical layout, so the scale is read from element 4.
        if (matrix[0] == 0)
            vertical = 1;
        //inverse the scale
        scale = vertical != 0 ? Math.abs(matrix[4]) : Math.abs(matrix[0]);
        // For example, matrix[0] = 0.5 gives a scale of 2, so a size.x of 0.3 becomes sx = 0.6.
        scale = 1.0f / scale;
        //apply the inverse scale to one axis of the size
        if (vertical != 0) {
            sx = trans.size.x;
            sy = trans.size.y * scale;
        } else {
            sx = trans.size.x * scale;
            sy = trans.size.y;
        }

        float transX;
        float transY;
        if (vertical != 0) {
            // Position runs from 0 to 1 with y pointing down and maps to -1 to 1 with y flipped;
            // (0.75, 0.25) gives (0.5, 0.5) before the scale is applied.
            transX = 2 * trans.position.x - 1.0f;
            transY = (1.0f - 2 * trans.position.y) * scale;
        } else {
            transX = (2 * trans.position.x - 1.0f) * scale;
            transY = (1.0f - 2 * trans.position.y);
        }
        // Each call multiplies on the right, so vertices are scaled first, then rotated by
        // trans.rotation degrees, then translated.
        Matrix.translateM(translateMat, 0, transX, transY, 0);
        Matrix.rotateM(translateMat, 0, trans.rotation, 0, 0, 1);
        Matrix.scaleM(translateMat, 0, sx, sy, 1);
        float[] outMatrix = new float[16];
        // The caller's matrix is applied after the local transform and is itself left unchanged.
        Matrix.multiplyMM(outMatrix, 0, matrix, 0, translateMat, 0);
        return outMatrix;
    }
}
