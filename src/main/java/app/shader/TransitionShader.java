package app.shader;

import android.opengl.GLES20;
import android.util.Log;

/**
 * Base of the transition fragment shaders. Each source starts with
 * transitions/TransitionMainFragmentShader.glsl, which declares the uniforms bound here: the photo
 * going away (u_FromTexture), the photo coming in (u_ToTexture), the progress 0..1 (u_Progress) and
 * the output's width / height (u_Ratio). linkProgram() joins the shader with the shared vertex shader.
 */
public class TransitionShader extends ShaderProgram {

    public static final String VERTEX_SHADER = "transitions/TransitionVertexShader.glsl";
    /** Attribute locations of the vertex shader's a_Position and a_TexCoord. */
    public static final int POSITION_LOCATION = 0;
    public static final int TEX_COORD_LOCATION = 1;

    public TransitionShader() {
    }

    public void onProgramLinked(int programId) {
        addUniform("u_FromTexture", true);
        addUniform("u_ToTexture", true);
        addUniform("u_Progress", true);
        addUniform("u_Ratio", true);
        bindLocations(programId);
    }

    /**
     * Links this fragment shader with the vertex shader into a program, makes it current and binds
     * the uniforms (onProgramLinked). Needs a current GL context. Returns the program id.
     */
    public int linkProgram() {
        ShaderProgram vertexShader = new ShaderProgram() {
        };
        vertexShader.compileShader(new String[] {VERTEX_SHADER}, GLES20.GL_VERTEX_SHADER);
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader.getShaderId());
        GLES20.glAttachShader(program, getShaderId());
        GLES20.glBindAttribLocation(program, POSITION_LOCATION, "a_Position");
        GLES20.glBindAttribLocation(program, TEX_COORD_LOCATION, "a_TexCoord");
        GLES20.glLinkProgram(program);
        int[] linked = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
        if (linked[0] == 0) {
            Log.e("TransitionShader", "Link failed\n" + GLES20.glGetProgramInfoLog(program));
        }
        GLES20.glUseProgram(program);
        onProgramLinked(program);
        return program;
    }

    /** Binds the two photos' textures to units 0 and 1. */
    public void setTextures(int fromTexture, int toTexture) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, fromTexture);
        setInt("u_FromTexture", 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, toTexture);
        setInt("u_ToTexture", 1);
    }

    public void setProgress(float progress) {
        setFloat("u_Progress", progress);
    }

    public void setRatio(float ratio) {
        setFloat("u_Ratio", ratio);
    }
}
