package app.effect;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import app.shader.OverlayProgram;
import app.shader.QuadProgram;
import app.texture.TextureLoader;

import java.nio.FloatBuffer;

/**
 * Overlay a pair of textures
 */
public class OverlayEffect extends GlFilter {

    private QuadProgram quadProgram;
    private OverlayProgram overlayProgram;
    private FloatBuffer texCoords, overlayTexCoords, vertices;
    /**
     * Stays 0 until loadTexture runs, so before that draw binds texture name 0 for the overlay.
     */
    private int textureId; // overlay texture

    public OverlayEffect() {
        quadProgram = new QuadProgram("OverlayVertexShader.glsl") {
        };
        overlayProgram = new OverlayProgram();
        linkProgram(quadProgram.getSource(), overlayProgram.getSource());
        quadProgram.setProgram(programId);
        overlayProgram.setProgram(programId);

        // The input is a framebuffer texture, top row at v=1: the top-left vertex gets (0,1), the
        // reverse of the vertical mapping in overlayTexCoords.
        texCoords = createBuffer(new float[]{
                0f, 1f, // Top left
                0f, 0f, // Bottom left
                1f, 1f, // Top right
                1f, 0f  // Bottom right
        });

        // overlay texture is from bitmap, top row at v=0
        overlayTexCoords = createBuffer(new float[]{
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
    }

    /**
     * The input texture is passed in per call; the overlay texture comes from loadTexture.
     */
    public void draw(int texId, int x, int y, int width, int height) {
        GLES20.glUseProgram(programId);
        GLES20.glViewport(x, y, width, height);
        GLES20.glClearColor(0f, 0f, 0f, 0f);

        // The input image
        quadProgram.setVertices(vertices);
        quadProgram.setTexCoords(texCoords);
        // Input on unit 0 and overlay on unit 3, so both stay bound for the single draw.
        overlayProgram.setTexture(GLES20.GL_TEXTURE0, texId);

        // The overlay texture, with coordinates of its own
        overlayProgram.setOverlayTexCoords(overlayTexCoords);
        overlayProgram.setOverlayTexture(GLES20.GL_TEXTURE3, textureId);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        quadProgram.disableVertices();
        quadProgram.disableTexCoords();
        overlayProgram.disableOverlayTexCoords();
    }

    public void setOpacity(final float alpha) {
        // Bound first so opacity reaches this program.
        GLES20.glUseProgram(programId);
        overlayProgram.setOpacity(alpha);
    }

    public void loadTexture(final Bitmap bitmap) {
        // The first call makes the texture draw binds to unit 3; later calls fill it again.
        textureId = TextureLoader.loadTexture(bitmap, textureId == 0 ? -1 : textureId);
    }
}
