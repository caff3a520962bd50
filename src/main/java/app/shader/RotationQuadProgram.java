package app.shader;

import android.opengl.GLES20;

/**
 * Quad moved by three 4x4 matrices (Matrix1 * Matrix2 * Matrix3 * vertex): the three rotations
 * of a sticker, or the projection, view and text matrices of a glyph.
 */
public class RotationQuadProgram extends QuadProgram {

    public RotationQuadProgram() {
        super("MatrixVertexShader.glsl", "u_Matrix1", "u_Matrix2", "u_Matrix3");
    }

    public void setRotationX(float[] matrix) {
        setMatrix("u_Matrix1", matrix);
    }

    public void setRotationY(float[] matrix) {
        setMatrix("u_Matrix2", matrix);
    }

    public void setRotationZ(float[] matrix) {
        setMatrix("u_Matrix3", matrix);
    }

    public void setProjectionMatrix(float[] matrix) {
        setMatrix("u_Matrix1", matrix);
    }

    public void setViewMatrix(float[] matrix) {
        setMatrix("u_Matrix2", matrix);
    }

    public void setTextMatrix(float[] matrix) {
        setMatrix("u_Matrix3", matrix);
    }

    private void setMatrix(String name, float[] matrix) {
        GLES20.glUniformMatrix4fv(getLocation(name), 1, false, matrix, 0);
    }
}
