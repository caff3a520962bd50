/*
 * Draws one texture into a caller-given viewport rectangle through a program linked from the
 * QuadProgram and OpacityShader sources, with opacity and scale settable. The constructor links
 * the program and builds the quad buffers once. Each draw call binds the program, feeds those
 * buffers, puts the texture on unit 0, draws a four-vertex strip and then turns the arrays off.
 */
package app.effect;

import android.opengl.GLES20;

import app.shader.OpacityShader;
import app.shader.QuadProgram;

import java.nio.FloatBuffer;

public class OpacityEffectDrawer extends GlFilter {
    private QuadProgram quadShader = new QuadProgram();
    private OpacityShader effectShader = new OpacityShader();

    private FloatBuffer texCoordBuffer;
    private FloatBuffer vertexBuffer;

    public OpacityEffectDrawer() {
        // onProgramLinked is given the handle that createProgram stores in program, so both calls
        // must come after it.
        createProgram(quadShader.loadShader(), effectShader.loadShader());
        quadShader.onProgramLinked(program);
        effectShader.onProgramLinked(program);

        // Texture v runs opposite to clip-space y: the top-left vertex (-1, 1) gets (0, 1), and
        // the bottom-left vertex gets (0, 0).
        float[] texCoords = {
                0.0f, 1.0f,
                0.0f, 0.0f,
                1.0f, 1.0f,
                1.0f, 0.0f
        };
        texCoordBuffer = createBuffer(texCoords);

        float[] vertices = {
                -1.0f, 1.0f,
                -1.0f, -1.0f,
                1.0f, 1.0f,
                1.0f, -1.0f
        };
        vertexBuffer = createBuffer(vertices);
    }

    public void draw(int texture, int posX, int posY, int width, int height) {
        GLES20.glUseProgram(program);
        GLES20.glViewport(posX, posY, width, height);
        GLES20.glClearColor(0, 0, 0, 0);

        quadShader.setVertexBuffer(vertexBuffer);
        quadShader.setTexCoordBuffer(texCoordBuffer);

        effectShader.bindTexture(GLES20.GL_TEXTURE0, texture);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        quadShader.disableVertexArray();
        quadShader.disableTexCoordArray();
    }

    public void setOpacity(float opacity) {
        // Binding first lets opacity be set before any draw has run.
        GLES20.glUseProgram(program);
        effectShader.setOpacity(opacity);
    }

    public void setScale(float scaleX, float scaleY) {
        GLES20.glUseProgram(program);
        effectShader.setScale(scaleX, scaleY);
    }
}
