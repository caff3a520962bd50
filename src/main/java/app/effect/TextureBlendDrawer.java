/*
 * Draws one texture into a caller-given viewport rectangle through a program linked from the
 * QuadProgram and BlendShader sources, with a settable alpha. The quad and texture-coordinate
 * buffers are built once in the constructor. Each draw binds the program, feeds the buffers, puts
 * the texture on unit 0, draws a triangle strip and disables the arrays again.
 */
package app.effect;

import android.opengl.GLES20;

import app.shader.BlendShader;
import app.shader.QuadProgram;

import java.nio.FloatBuffer;

public class TextureBlendDrawer extends GlFilter {
    private QuadProgram quadShader = new QuadProgram();
    private BlendShader effectShader = new BlendShader();

    private FloatBuffer texCoordBuffer;
    private FloatBuffer vertexBuffer;

    public TextureBlendDrawer() {
        createProgram(quadShader.loadShader(), effectShader.loadShader());
        quadShader.onProgramLinked(program);
        effectShader.onProgramLinked(program);

        // The top-left vertex (-1, 1) is paired with v = 1, so texture v runs against clip-space
        // y.
        float[] texCoords = {
                0.0f, 1.0f,
                0.0f, 0.0f,
                1.0f, 1.0f,
                1.0f, 0.0f
        };
        texCoordBuffer = createBuffer(texCoords);

        // The strip order top-left, bottom-left, top-right, bottom-right makes two triangles
        // covering clip space from -1 to 1, which the viewport maps onto the requested rectangle.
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

    public void setAlpha(float alpha) {
        // Binding first lets alpha be set before any draw.
        GLES20.glUseProgram(program);
        effectShader.setAlpha(alpha);
    }
}
