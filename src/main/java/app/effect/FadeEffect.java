/*
 * Renders an input texture through a fade shader onto a quad that fills the viewport. The
 * constructor links a quad vertex program with the fade program and builds fixed coordinate
 * buffers. draw binds the program, feeds those buffers and the texture on unit 0, and draws one
 * strip. setOpacity changes the fade level between draws.
 */
package app.effect;

import android.opengl.GLES20;

import app.shader.FadeTextureProgram;
import app.shader.QuadProgram;

import java.nio.FloatBuffer;

/**
 * Fade effect
 */
public class FadeEffect extends GlFilter {

    private QuadProgram vertexProgram;
    private FadeTextureProgram fragmentProgram;
    private FloatBuffer texCoords;
    private FloatBuffer vertices;

    public FadeEffect() {
        vertexProgram = new QuadProgram();
        fragmentProgram = new FadeTextureProgram();
        linkProgram(vertexProgram.getSource(), fragmentProgram.getSource());
        vertexProgram.setProgram(programId);
        fragmentProgram.setProgram(programId);

        // Pair i is used by vertex i, so the top-left vertex (-1,1) reads (0,1) and the texture's
        // v=1 row is drawn at the top.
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

        // The strip order top-left, bottom-left, top-right, bottom-right gives two triangles
        // covering the whole viewport.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        vertexProgram.disableVertices();
        vertexProgram.disableTexCoords();
    }

    public void setOpacity(final float alpha) {
        // The program is bound first because uniform writes apply to whichever program is current.
        GLES20.glUseProgram(programId);
        fragmentProgram.setOpacity(alpha);
    }
}
