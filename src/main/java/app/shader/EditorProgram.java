package app.shader;

import android.opengl.GLES20;

/**
 * Base of the image editor's programs: one GLSL file under shaders/, whose attributes (a_) and
 * uniforms (u_) are looked up by name once the program is linked; u_TexelSize (one pixel of the
 * viewport) is set with each texture. The "...Program" classes give their source to
 * GlFilter.linkProgram and get the program through setProgram; the "...Shader" classes compile
 * with loadShader and get it through onProgramLinked.
 */
public abstract class EditorProgram extends ShaderProgram {
    private final String file;
    private final int type;

    protected EditorProgram(String file, int type, String... names) {
        this.file = "shaders/" + file;
        this.type = type;
        addUniform("u_TexelSize", true);
        for (String name : names) {
            addUniform(name, name.startsWith("u_"));
        }
    }

    public String getSource() {
        return readShaderSource(new String[]{file});
    }

    public int loadShader() {
        compileShader(new String[]{file}, type);
        return shaderId;
    }

    public void setProgram(int program) {
        onProgramLinked(program);
    }

    public void onProgramLinked(int program) {
        bindLocations(program);
    }

    public void setTexture(int unit, int texture) {
        bindSampler("u_Texture", unit, texture);
    }

    public void bindTexture(int unit, int texture) {
        bindSampler("u_Texture", unit, texture);
    }

    /**
     * Binds the texture to the unit (GL_TEXTURE0 + n) and points the sampler at that unit.
     */
    protected void bindSampler(String sampler, int unit, int texture) {
        GLES20.glActiveTexture(unit);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        setInt(sampler, unit - GLES20.GL_TEXTURE0);
        // One pixel of the viewport drawn into, for the programs that sample their neighbours.
        int[] viewport = new int[4];
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, viewport, 0);
        setVec2("u_TexelSize", 1f / viewport[2], 1f / viewport[3]);
    }
}
