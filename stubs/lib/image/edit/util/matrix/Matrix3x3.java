// Stand-in for lib.image.edit.util.matrix.Matrix3x3 of the private image-edit library (not
// served): a 3x3 matrix (row-major, as android.graphics.Matrix.getValues) and its inverse.
package lib.image.edit.util.matrix;

public class Matrix3x3 {

    private final float[] values;

    public Matrix3x3(float[] values) {
        this.values = values.clone();
    }

    /** The inverse by the adjugate; a singular matrix gives the identity. */
    public Matrix3x3 inverse() {
        float[] m = values;
        float c00 = m[4] * m[8] - m[5] * m[7];
        float c01 = m[5] * m[6] - m[3] * m[8];
        float c02 = m[3] * m[7] - m[4] * m[6];
        float det = m[0] * c00 + m[1] * c01 + m[2] * c02;
        if (det == 0) {
            return new Matrix3x3(new float[]{1, 0, 0, 0, 1, 0, 0, 0, 1});
        }
        float[] r = {
                c00 / det, (m[2] * m[7] - m[1] * m[8]) / det, (m[1] * m[5] - m[2] * m[4]) / det,
                c01 / det, (m[0] * m[8] - m[2] * m[6]) / det, (m[2] * m[3] - m[0] * m[5]) / det,
                c02 / det, (m[1] * m[6] - m[0] * m[7]) / det, (m[0] * m[4] - m[1] * m[3]) / det
        };
        return new Matrix3x3(r);
    }

    public float[] getValues() {
        return values.clone();
    }
}
