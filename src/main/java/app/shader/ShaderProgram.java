/*
 * Base for every shader here: a subclass constructor reads one or more text assets, joins them and
 * compiles one GL shader whose handle sits in shaderId. Once a program containing it is linked,
 * onProgramLinked resolves the locations of names registered with addUniform. The typed setters
 * look a name up in that map and call the matching glUniform function, so they act on whichever
 * program is current and need the name registered and bound first.
 */
package app.shader;

import android.opengl.GLES20;
import android.util.Log;

import core.AppContext;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public abstract class ShaderProgram {
    protected int shaderId;
    /**
     * Keyed by GLSL name; each entry holds the location found by the last bindLocations run.
     */
    private Map<String, UniformInfo> uniforms = new HashMap<String, UniformInfo>();

    /**
     * isUniform picks a uniform or an attribute lookup; location stays -1 until bound, and GL
     * ignores uniform writes to -1.
     */
    private class UniformInfo {

        boolean isUniform;
        int location = -1;


        UniformInfo(boolean isUniform) {
            this.isUniform = isUniform;
        }
    }

    // Concatenates the given asset files; returns null if reading fails
    protected String readShaderSource(String[] shaderFiles) {
        StringBuilder builder = new StringBuilder();
        String source = null;
        InputStream in = null;
        BufferedReader reader = null;
        try {
            // Files are appended in array order, so a transition's shared main source comes before
            // its specific one; each line gets its newline back, so files of 3 and 5 lines give 8
            // lines.
            for (String shaderFile : shaderFiles) {
                in = AppContext.getInstance().getContext().getAssets().open(shaderFile);
                reader = new BufferedReader(new InputStreamReader(in));
                String line;
                while ((line = reader.readLine()) != null) {
                    builder.append(line).append("\n");
                }
                // Closed before the next file opens; the finally closes one a failure leaves open.
                reader.close();
            }
            // Reached only when every file was read; an IOException skips it and leaves the result
            // null.
            source = builder.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return source;
    }

    protected final void addUniform(String name, boolean isUniform) {
        // Adding a name again replaces its entry, resetting the location to -1 until bindLocations
        // runs.
        uniforms.put(name, new UniformInfo(isUniform));
    }

    public int getShaderId() {
        return shaderId;
    }

    /**
     * The compiled shader, for linking into a program; these shaders compile in their constructor.
     */
    public int loadShader() {
        return shaderId;
    }

    public void onProgramLinked(int programId) {
        bindLocations(programId);
    }

    /**
     * Binds only; subclasses with a sampler also set its unit.
     */
    public void bindTexture(int texture, int id) {
        GLES20.glActiveTexture(texture);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, id);
    }

    protected boolean loadFragmentShader(String fileName, int shaderType) {
        return compileShader(new String[] {"shaders/" + fileName}, shaderType);
    }

    /**
     * On a failed compile shaderId becomes -1, so getShaderId and loadShader then return -1 rather
     * than a handle.
     */
    protected boolean compileShader(String[] shaderFiles, int shaderType) {
        int[] compiled = new int[1];
        shaderId = GLES20.glCreateShader(shaderType);
        //写入着色器源码
        GLES20.glShaderSource(shaderId, readShaderSource(shaderFiles));
        //着色器编译
        GLES20.glCompileShader(shaderId);
        GLES20.glGetShaderiv(shaderId, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            Log.e("Load Shader Failed", "Compilation\n" + GLES20.glGetShaderInfoLog(shaderId));
            shaderId = -1;
            return false;
        }
        return true;
    }

    protected void bindLocations(int programId) {
        // Each entry is resolved on its own, so HashMap order does not matter; names not active in
        // the program get -1.
        for (String uniformName : uniforms.keySet()) {
            UniformInfo info = uniforms.get(uniformName);
            if (info.isUniform) {
                info.location = GLES20.glGetUniformLocation(programId, uniformName);
            } else {
                info.location = GLES20.glGetAttribLocation(programId, uniformName);
            }
        }
    }

    /**
     * Throws NullPointerException for a name never added.
     */
    protected final int getLocation(String name) {
        return uniforms.get(name).location;
    }

    /**
     * Like each setter below, it needs the name registered and the target program in use; an
     * unknown name throws NullPointerException.
     */
    protected final void setFloat(String uniformName, float value) {
        GLES20.glUniform1f(uniforms.get(uniformName).location, value);
    }

    protected final void setVec2(String uniformName, float value1, float value2) {
        float[] value = {value1, value2};
        // Count 1 with offset 0 writes exactly one vector.
        GLES20.glUniform2fv(uniforms.get(uniformName).location, 1, value, 0);
    }

    protected final void setVec3(String uniformName, float value1, float value2, float value3) {
        float[] value = {value1, value2, value3};
        GLES20.glUniform3fv(uniforms.get(uniformName).location, 1, value, 0);
    }

    protected final void setVec4(String uniformName, float value1, float value2, float value3, float value4) {
        float[] value = {value1, value2, value3, value4};
        GLES20.glUniform4fv(uniforms.get(uniformName).location, 1, value, 0);
    }

    protected final void setInt(String uniformName, int value) {
        GLES20.glUniform1i(uniforms.get(uniformName).location, value);
    }

    protected final void setIVec2(String uniformName, int value1, int value2) {
        int[] value = {value1, value2};
        GLES20.glUniform2iv(uniforms.get(uniformName).location, 1, value, 0);
    }

    protected final void setBool(String uniformName, boolean value) {
        // A GLSL bool takes 1 or 0 through glUniform1i.
        GLES20.glUniform1i(uniforms.get(uniformName).location, value ? 1 : 0);
    }
}
