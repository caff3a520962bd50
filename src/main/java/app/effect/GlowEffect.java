/*
 * Renders an input texture through a glow fragment shader onto a viewport-filling quad. A quad
 * vertex program and the glow program are linked into one GL program when the effect is
 * constructed. draw binds that program, supplies fixed coordinates and the texture on unit 0, and
 * draws one strip. setIntensity tunes the glow between draws.
 */
package app.effect;

import android.opengl.GLES20;

import app.shader.GlowProgram;
import app.shader.QuadProgram;

import java.nio.FloatBuffer;

/**
 * Glow effect
 */
public class GlowEffect extends GlFilter {

    private QuadProgram vertexProgram;
    private GlowProgram fragmentProgram;
    private FloatBuffer texCoords, vertices;

    public GlowEffect() {
        vertexProgram = new QuadProgram();
        fragmentProgram = new GlowProgram();
        linkProgram(vertexProgram.getSource(), fragmentProgram.getSource());
        vertexProgram.setProgram(programId);
        fragmentProgram.setProgram(programId);

        // Matched by index with the vertices, so (-1,1) samples (0,1) and v=1 appears at the top
        // of the result.
        texCoords = createBuffer(new float[]{
                0f, 1f, // Bottom left
                0f, 0f, // Top left
                1f, 1f, // Bottom right
                1f, 0f  // Top right
        });

        vertices = createBuffer(new float[]{
                -1f, 1f, // Top left
                -1f, -1f, // Bottom left
                1f, 1f, // Top right
                1f, -1f  // Bottom right
        });
    }

    @Override
    public void draw(int texId, int x, int y, int width, int height) {
        GLES20.glUseProgram(programId);

        GLES20.glViewport(x, y, width, height);
        GLES20.glClearColor(0f, 0f, 0f, 0f);

        vertexProgram.setVertices(vertices);
        vertexProgram.setTexCoords(texCoords);
        fragmentProgram.setTexture(GLES20.GL_TEXTURE0, texId);

        // Four vertices in top-left, bottom-left, top-right, bottom-right order form two triangles
        // over all of clip space.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        vertexProgram.disableVertices();
        vertexProgram.disableTexCoords();
    }

    public void setIntensity(final float intensity) {
        GLES20.glUseProgram(programId);
        fragmentProgram.setIntensity(intensity);
    }
}
