/*
 * Lays out a string as one texture per character and draws the glyphs one after another along a
 * baseline, with an optional background pass over each glyph. layoutText fills the glyph list from
 * FreeType.loadText. drawGlyphs walks that list, giving each glyph its own viewport and moving the
 * pen, and it draws nothing until layoutText has run. Setting a background colour deletes any
 * bitmap texture, and backgroundTexture is the shared state that decides whether the background
 * pass runs.
 */
package app.effect;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import app.shader.BackgroundShader;
import app.shader.RotationQuadProgram;
import app.texture.TextureLoader;
import com.mellemex.glitchvideoeditor.imageeditornew.freetype.FreeType;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

public class TextDrawer extends GlFilter {
    private List<Glyph> glyphs;
    private float[] projectionMatrix;
    private float[] viewMatrix;
    private float[] textMatrix;

    private RotationQuadProgram glyphShader = new RotationQuadProgram();
    private BackgroundShader backgroundShader = new BackgroundShader();

    private FloatBuffer vertexBuffer;
    private FloatBuffer texCoordBuffer;

    /**
     * A value of -1 means no bitmap background; drawGlyphs and setBackgroundColor both test for
     * it.
     */
    private int backgroundTexture = -1;

    public TextDrawer() {
        super();
        createProgram(glyphShader.loadShader(), backgroundShader.loadShader());
        glyphShader.onProgramLinked(program);
        backgroundShader.onProgramLinked(program);

        glyphs = new ArrayList<>();

        float[] vertex_data = {
                -1.0f, 1.0f,
                -1.0f, -1.0f,
                1.0f, 1.0f,
                1.0f, -1.0f
        };
        float[] texCoord_data = {
                0.0f, 0.0f,
                0.0f, 1.0f,
                1.0f, 0.0f,
                1.0f, 1.0f
        };

        vertexBuffer = createBuffer(vertex_data);
        texCoordBuffer = createBuffer(texCoord_data);

        // setup affine transformation matrix
        projectionMatrix = new float[16];
        viewMatrix = new float[16];
        textMatrix = new float[16];
        Matrix.setIdentityM(projectionMatrix, 0);
        Matrix.setIdentityM(viewMatrix, 0);
        Matrix.setIdentityM(textMatrix, 0);
    }

    public void layoutText(String fontFace, String text, int height) {
        // toCharArray splits the text into UTF-16 units, so a character outside the Basic
        // Multilingual Plane becomes two glyphs and two codes.
        char[] chars = text.toCharArray();
        int[] codeList = new int[chars.length];
        glyphs.clear();

        for (int i = 0; i < chars.length; ++i) {
            glyphs.add(new Glyph(chars[i]));
            codeList[i] = chars[i];
        }

        // seven values per glyph
        int[] glyphData = FreeType.loadText(fontFace, codeList, height);
        // i steps through glyphData seven ints at a time while j steps through glyphs. A longer
        // array throws from glyphs.get, and a length that is not a multiple of seven throws from
        // glyphData. A shorter array leaves the later glyphs with every field zero.
        int i = 0;
        int j = 0;
        while (i < glyphData.length) {
            Glyph glyph = glyphs.get(j++);
            glyph.textureId = glyphData[i++];
            glyph.width = glyphData[i++];
            glyph.height = glyphData[i++];
            glyph.left = glyphData[i++];
            glyph.top = glyphData[i++];
            glyph.advance = glyphData[i++];
            i++; // the seventh value is not used
        }
    }

    public void drawGlyphs(int x, int baseline) {
        GLES20.glUseProgram(program);
        GLES20.glEnable(GLES20.GL_BLEND);
        // Colour is blended by source alpha over what is already drawn, while source and
        // destination alpha are summed.
        GLES20.glBlendFuncSeparate(
                GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA,
                GLES20.GL_ONE, GLES20.GL_ONE);

        for (Glyph glyph : glyphs) {
            int posX = x + glyph.left;
            // The viewport's bottom edge is the baseline minus the part of the glyph below it:
            // baseline 100, height 20 and top 15 give posY 95.
            int posY = baseline - (glyph.height - glyph.top);
            // A shift of six bits is a floor division by 64, so an advance of 640 moves x by 10.
            // The shift happens after posX is taken, so it moves only the later glyphs.
            x += glyph.advance >> 6;

            GLES20.glViewport(posX, posY, glyph.width, glyph.height);
            GLES20.glClearColor(0, 0, 0, 1);

            //render text
            backgroundShader.bindGlyphTexture(GLES20.GL_TEXTURE0, glyph.textureId);
            glyphShader.setVertexBuffer(vertexBuffer);
            glyphShader.setTexCoordBuffer(texCoordBuffer);
            // All three matrices stay identity as set in the constructor; nothing in this class
            // changes them.
            glyphShader.setProjectionMatrix(projectionMatrix);
            glyphShader.setViewMatrix(viewMatrix);
            glyphShader.setTextMatrix(textMatrix);

            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

            //render background
            if (backgroundTexture != -1) {
                // The second pass reuses the same quad and viewport and draws the background
                // texture on unit 3 over the glyph just drawn.
                backgroundShader.bindBackgroundTexture(GLES20.GL_TEXTURE3, backgroundTexture);
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            }

            glyphShader.disableVertexArray();
            glyphShader.disableTexCoordArray();
        }
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    public void setBackgroundColor(float r, float g, float b) {
        GLES20.glUseProgram(program);
        // Disabling the background, deleting the texture and resetting the handle to -1 make
        // drawGlyphs skip the background pass, and the next bitmap load is passed -1.
        backgroundShader.setBackgroundEnabled(false);
        if (backgroundTexture != -1) {
            GLES20.glDeleteTextures(1, new int[]{backgroundTexture}, 0);
            backgroundTexture = -1;
        }
        backgroundShader.setColor(r, g, b);
    }

    public void setBackgroundBitmap(Bitmap bitmap) {
        GLES20.glUseProgram(program);
        // A null bitmap is only logged, and the background state and texture stay as they were.
        if (bitmap != null) {
            backgroundShader.setBackgroundEnabled(true);
            // A texture already held is filled again instead of a new one made.
            backgroundTexture = TextureLoader.loadTexture(bitmap, backgroundTexture, true);
        } else {
            Log.e("TextDrawer", "Text background set failed, background can not be null!");
        }
    }

    public void setAlpha(float alpha) {
        GLES20.glUseProgram(program);
        backgroundShader.setAlpha(alpha);
    }

    private class Glyph {
        public int textureId;
        public int width;
        public int height;
        public int left;
        public int top;
        public int advance;

        public Glyph(int code) {}
    }
}
