/*
 * Draws an input texture onto a quad whose vertices are transformed by a rotation matrix, with the
 * fragment stage adding scale, translation, tint and alpha. The constructor links a rotation-aware
 * vertex program with the rotation fragment program and sets up coordinates and three reusable 4x4
 * matrices. draw blends the quad over what is already in the target. setRotation rebuilds the
 * matrices and hands them to the vertex program, and the other setters go to the fragment program.
 */
package app.effect;

import android.opengl.GLES20;
import android.opengl.Matrix;

import app.shader.RotationProgram;
import app.shader.RotationQuadProgram;

import java.nio.FloatBuffer;

/**
 * Perspective rotation effect
 */
public class RotationEffect extends GlFilter {

    private RotationQuadProgram vertexProgram;
    private RotationProgram fragmentProgram;
    private FloatBuffer texCoords, vertices;
    /**
     * These are 16-float column-major 4x4 matrices, allocated once and overwritten on each
     * setRotation call.
     */
    private float[] rotationX, rotationY, rotationZ;

    public RotationEffect() {
        vertexProgram = new RotationQuadProgram();
        fragmentProgram = new RotationProgram();
        linkProgram(vertexProgram.getSource(), fragmentProgram.getSource());
        vertexProgram.setProgram(programId);
        fragmentProgram.setProgram(programId);

        // Unlike the other quad effects, the top-left vertex here samples (0,0), so v=0 is drawn
        // at the top.
        texCoords = createBuffer(new float[]{
                0f, 0f, // Top left
                0f, 1f, // Bottom left
                1f, 0f, // Top right
                1f, 1f  // Bottom right
        });

        vertices = createBuffer(new float[]{
                -1f, 1f, // Top left
                -1f, -1f, // Bottom left
                1f, 1f, // Top right
                1f, -1f  // Bottom right
        });

        rotationX = new float[16];
        rotationY = new float[16];
        rotationZ = new float[16];
    }

    @Override
    public void draw(int texId, int x, int y, int width, int height) {
        GLES20.glUseProgram(programId);

        GLES20.glViewport(x, y, width, height);
        GLES20.glClearColor(0f, 0f, 0f, 0f);

        // Color blends as source-over by source alpha, while destination alpha becomes source
        // alpha plus destination alpha; blending is turned off again at the end so later draws are
        // unaffected.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFuncSeparate(
                GLES20.GL_SRC_ALPHA,
                GLES20.GL_ONE_MINUS_SRC_ALPHA,
                GLES20.GL_ONE,
                GLES20.GL_ONE
        );

        fragmentProgram.setTexture(GLES20.GL_TEXTURE0, texId);

        vertexProgram.setVertices(vertices);
        vertexProgram.setTexCoords(texCoords);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        vertexProgram.disableVertices();
        vertexProgram.disableTexCoords();
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    public void setScale(float scale) {
        GLES20.glUseProgram(programId);
        fragmentProgram.setScale(scale);
    }

    public void setTranslation(float x, float y, float z) {
        GLES20.glUseProgram(programId);
        fragmentProgram.setTranslation(x, y, z);
    }

    public void setTint(float r, float g, float b) {
        GLES20.glUseProgram(programId);
        fragmentProgram.setTint(r, g, b);
    }

    public void setAlpha(float alpha) {
        GLES20.glUseProgram(programId);
        fragmentProgram.setAlpha(alpha);
    }

    public void setRotation(final float x, final float y, final float z) {
        GLES20.glUseProgram(programId);

        // All three matrices are reset to identity; the Y and Z matrices stay identity and are
        // still sent below.
        Matrix.setIdentityM(rotationX, 0);
        Matrix.setIdentityM(rotationY, 0);
        Matrix.setIdentityM(rotationZ, 0);

        // All three rotations are combined into the first matrix
        Matrix.rotateM(rotationX, 0, x, 1f, 0f, 0f);
        // rotateM multiplies on the right, so the result is Rx*Ry*Rz and a vertex is turned about
        // z first, then y, then x. Angles are in degrees; for example, setRotation(0, 90, 0)
        // leaves only a 90-degree turn about y.
        Matrix.rotateM(rotationX, 0, y, 0f, 1f, 0f);
        Matrix.rotateM(rotationX, 0, z, 0f, 0f, 1f);

        vertexProgram.setRotationX(rotationX);
        vertexProgram.setRotationY(rotationY);
        vertexProgram.setRotationZ(rotationZ);
    }
}
