/*
 * Compiles a brightness fragment shader from the shaders asset folder, then after linking looks up
 * the sampler and brightness uniforms directly into fields rather than the base map.
 */
package app.shader;

import android.opengl.GLES20;

public class BrightnessAdjustShader extends ShaderProgram {

    private int textureLocation;
    private int brightnessLocation;

    public BrightnessAdjustShader() {
        loadFragmentShader("BrightnessAdjustFragmentShader.glsl", GLES20.GL_FRAGMENT_SHADER);
    }

    /**
     * Does not call the base version; this class registers no map names and keeps its own location
     * fields instead.
     */
    public void onProgramLinked(int programId) {
        textureLocation = GLES20.glGetUniformLocation(programId, "u_InputTexture");
        brightnessLocation = GLES20.glGetUniformLocation(programId, "u_Brightness");
    }

    public void setBrightness(float value) {
        // Writes to whichever program is current, so that program must be in use.
        GLES20.glUniform1f(brightnessLocation, value);
    }

    public void bindTexture(int texture, int id) {
        GLES20.glActiveTexture(texture);    //激活纹理,texture要是GL_TEXTURE0~N的偏移
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, id);
        GLES20.glUniform1i(textureLocation, texture - GLES20.GL_TEXTURE0);
    }
}
