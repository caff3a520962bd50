/*
 * Draws one texture into a caller-given viewport rectangle through a program linked from the
 * QuadProgram and TintShader sources. Offset, tint colour, sharpness and spread are forwarded to
 * the shader. The buffers are built once in the constructor, and each draw binds the program,
 * feeds the buffers, puts the texture on unit 0 and draws a four-vertex strip.
 */
package app.effect;

import android.opengl.GLES20;

import app.shader.QuadProgram;
import app.shader.TintShader;

import java.nio.FloatBuffer;

public class TintEffectDrawer extends GlFilter {
    private QuadProgram quadShader = new QuadProgram();
    private TintShader effectShader = new TintShader();

    private FloatBuffer texCoordBuffer;
    private FloatBuffer vertexBuffer;

    public TintEffectDrawer() {
        // onProgramLinked needs the handle that createProgram stores in program, so this order is
        // fixed.
        createProgram(quadShader.loadShader(), effectShader.loadShader());
        quadShader.onProgramLinked(program);
        effectShader.onProgramLinked(program);

        // v = 1 sits on the top vertices and v = 0 on the bottom ones, matching the vertex order
        // below.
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
        // The viewport size decides the output size, because the quad always spans the full clip
        // space.
        GLES20.glViewport(posX, posY, width, height);
        GLES20.glClearColor(0, 0, 0, 0);

        quadShader.setVertexBuffer(vertexBuffer);
        quadShader.setTexCoordBuffer(texCoordBuffer);

        effectShader.bindTexture(GLES20.GL_TEXTURE0, texture);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        // The arrays are disabled after the draw so they are not left enabled for the next
        // program's draws.
        quadShader.disableVertexArray();
        quadShader.disableTexCoordArray();
    }

    public void setOffset(float x, float y) {
        // Each setter binds the program first, so values can be set before the first draw.
        GLES20.glUseProgram(program);
        effectShader.setOffset(x, y);
    }

    public void setTint(float r, float g, float b) {
        GLES20.glUseProgram(program);
        effectShader.setTint(r, g, b);
    }

    public void setSharpness(float sharpness) {
        GLES20.glUseProgram(program);
        effectShader.setSharpness(sharpness);
    }

    public void setSpread(float spread) {
        GLES20.glUseProgram(program);
        effectShader.setSpread(spread);
    }
}
