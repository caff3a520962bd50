/*
 * Joins the shared transition main source with the window-blinds source into one fragment shader;
 * it adds no uniforms, so linking only defers and rebinds.
 */
package app.shader;

import android.opengl.GLES20;

public class WindowBlindsShader extends TransitionShader {

    public WindowBlindsShader() {
        compileShader(new String[] {"transitions/TransitionMainFragmentShader.glsl", "transitions/windowblinds.glsl"}, GLES20.GL_FRAGMENT_SHADER);
    }

    @Override
    public void onProgramLinked(int programId) {
        super.onProgramLinked(programId);
        bindLocations(programId);
    }

}
