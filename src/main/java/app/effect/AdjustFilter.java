package app.effect;

import android.opengl.GLES20;

import app.shader.QuadProgram;

import java.nio.FloatBuffer;

/**
 * A colour adjustment drawn over the whole viewport: a quad and one fragment shader that samples
 * the input on unit 0.
 */
abstract class AdjustFilter extends GlFilter {
    private final QuadProgram quad = new QuadProgram();
    // Top vertices sample v=1, the top row of a framebuffer texture.
    private final FloatBuffer texCoords = createBuffer(new float[]{0f, 1f, 0f, 0f, 1f, 1f, 1f, 0f});
    private final FloatBuffer vertices = createBuffer(new float[]{-1f, 1f, -1f, -1f, 1f, 1f, 1f, -1f});

    protected AdjustFilter(int fragmentShader) {
        createProgram(quad.loadShader(), fragmentShader);
        quad.onProgramLinked(program);
    }

    protected abstract void bindTexture(int texId);

    @Override
    public void draw(int texId, int x, int y, int width, int height) {
        GLES20.glUseProgram(program);
        GLES20.glViewport(x, y, width, height);
        quad.setVertexBuffer(vertices);
        quad.setTexCoordBuffer(texCoords);
        bindTexture(texId);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        quad.disableVertexArray();
        quad.disableTexCoordArray();
    }
}
