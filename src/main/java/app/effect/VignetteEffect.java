/*
 * Renders an input texture through a vignette fragment shader onto a quad that fills the viewport.
 * The constructor links a quad vertex program and the vignette program into one GL program and
 * builds fixed coordinate buffers. draw binds the program, supplies those buffers and the texture
 * on unit 0, and issues one strip draw. The center and strength setters can be called between
 * draws.
 */
package app.effect;

import android.opengl.GLES20;

import app.shader.QuadProgram;
import app.shader.VignetteProgram;

import java.nio.FloatBuffer;

/**
 * Vignette effect
 */
public class VignetteEffect extends GlFilter {

    private QuadProgram vertexProgram;
    private VignetteProgram fragmentProgram;
    private FloatBuffer texCoords, vertices;

    public VignetteEffect() {
        vertexProgram = new QuadProgram();
        fragmentProgram = new VignetteProgram();
        linkProgram(vertexProgram.getSource(), fragmentProgram.getSource());
        vertexProgram.setProgram(programId);
        fragmentProgram.setProgram(programId);

        // Coordinate pairs follow the vertex order below, so the top-left vertex (-1,1) samples
        // (0,1) and v=1 lands at the top.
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

        // Four vertices ordered top-left, bottom-left, top-right, bottom-right make a two-triangle
        // strip over all of clip space.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        vertexProgram.disableVertices();
        vertexProgram.disableTexCoords();
    }

    public void setCenter(final int x, final int y) {
        // The center is passed as integers; the program is bound first because uniform writes go
        // to the current program.
        GLES20.glUseProgram(programId);
        fragmentProgram.setCenter(x, y);
    }

    public void setStrength(final float strength) {
        GLES20.glUseProgram(programId);
        fragmentProgram.setStrength(strength);
    }
}
