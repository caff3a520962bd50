/*
 * Renders an input texture through a bloom fragment shader onto a quad that fills the viewport.
 * The constructor links a quad vertex program and the bloom program into one GL program and builds
 * fixed coordinate buffers. draw binds that program, supplies the buffers and texture, and issues
 * a single strip draw. The threshold, radius and spread setters can be called between draws.
 */
package app.effect;

import android.opengl.GLES20;

import app.shader.BloomProgram;
import app.shader.QuadProgram;

import java.nio.FloatBuffer;

/**
 * Bloom effect
 */
public class BloomEffect extends GlFilter {

    private QuadProgram vertexProgram;
    private BloomProgram fragmentProgram;
    private FloatBuffer texCoords, vertices;

    public BloomEffect() {
        vertexProgram = new QuadProgram();
        fragmentProgram = new BloomProgram();
        linkProgram(vertexProgram.getSource(), fragmentProgram.getSource());
        vertexProgram.setProgram(programId);
        fragmentProgram.setProgram(programId);

        // Pair i goes with vertex i in the buffer below, so the top-left vertex (-1,1) samples
        // (0,1) and v=1 ends up at the top of the output.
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

        // The vertex order is top-left, bottom-left, top-right, bottom-right, so four vertices
        // form a two-triangle strip that covers all of clip space from -1 to 1.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        vertexProgram.disableVertices();
        vertexProgram.disableTexCoords();
    }

    public void setThreshold(final float threshold) {
        // GL uniform writes go to the program in use, so programId is bound before the setter
        // runs.
        GLES20.glUseProgram(programId);
        fragmentProgram.setThreshold(threshold);
    }

    public void setRadius(final float px) {
        GLES20.glUseProgram(programId);
        fragmentProgram.setRadius(px);
    }

    public void setSpread(final float spread) {
        GLES20.glUseProgram(programId);
        fragmentProgram.setSpread(spread);
    }
}
