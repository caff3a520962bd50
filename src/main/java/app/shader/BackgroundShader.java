/*
 * Draws text glyphs: it binds the glyph and background textures to their samplers and sets the
 * switch, colour and alpha uniforms for the text fragment shader.
 */
package app.shader;

import android.opengl.GLES20;

/**
 * Text glyphs: the glyph texture gives the coverage, a colour or a background texture the colour.
 */
public class BackgroundShader extends EditorProgram {

    public BackgroundShader() {
        super("TextFragmentShader.glsl", GLES20.GL_FRAGMENT_SHADER, "u_Glyph", "u_Background", "u_BackgroundEnabled", "u_Color", "u_Alpha");
    }

    /**
     * The unit is GL_TEXTURE0 + n; the glyph and background textures need different units, because
     * binding one unit replaces the texture the other sampler reads.
     */
    public void bindGlyphTexture(int unit, int texture) {
        bindSampler("u_Glyph", unit, texture);
    }

    public void bindBackgroundTexture(int unit, int texture) {
        bindSampler("u_Background", unit, texture);
    }

    public void setBackgroundEnabled(boolean enabled) {
        setBool("u_BackgroundEnabled", enabled);
    }

    public void setColor(float r, float g, float b) {
        setVec3("u_Color", r, g, b);
    }

    public void setAlpha(float alpha) {
        setFloat("u_Alpha", alpha);
    }
}
