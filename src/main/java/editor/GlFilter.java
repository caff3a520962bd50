package editor;

import android.content.Context;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * A GLSL ES program that draws an external (OES) video texture over the viewport, scaled by
 * scaleX/scaleY about the centre. The vertex shader is assets/glitch/quad.vert, the fragment
 * shader an asset named by the subclass. setup, draw and release run on the GL context's thread;
 * the setters may be called from any thread.
 */
public class GlFilter {
    // x, y, s, t for a triangle strip over the whole viewport
    private static final float[] QUAD = {-1f, -1f, 0f, 0f, 1f, -1f, 1f, 0f, -1f, 1f, 0f, 1f, 1f, 1f, 1f, 1f};
    private final FloatBuffer quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(QUAD);
    private final String vertexSource, fragmentSource;
    protected int program;
    private volatile float scaleX = 1f, scaleY = 1f;

    public GlFilter(Context context, String fragmentAsset) {
        vertexSource = readAsset(context, "glitch/quad.vert");
        fragmentSource = readAsset(context, fragmentAsset);
    }

    private static String readAsset(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toString("UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException("Shader asset " + name, e);
        }
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] ok = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, ok, 0);
        if (ok[0] == 0) Log.e("GlFilter", "shader: " + GLES20.glGetShaderInfoLog(shader));
        return shader;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    /** Compiles and links the program in the current GL context. */
    public void setup() {
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, vertexSource));
        GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, fragmentSource));
        GLES20.glLinkProgram(program);
        onSetup();
    }

    protected void onSetup() {
    }

    /** Draws the OES texture; texMatrix is the SurfaceTexture's transform. */
    public void draw(int texture, float[] texMatrix) {
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture);
        GLES20.glUniform1i(uniform("sTexture"), 0);
        GLES20.glUniformMatrix4fv(uniform("uTexMatrix"), 1, false, texMatrix, 0);
        GLES20.glUniform2f(uniform("uScale"), scaleX, scaleY);
        onDraw();
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int texCoord = GLES20.glGetAttribLocation(program, "aTexCoord");
        quad.position(0);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, quad);
        quad.position(2);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(texCoord);
    }

    /** Sets the subclass's uniforms; the program is in use. */
    protected void onDraw() {
    }

    protected int uniform(String name) {
        return GLES20.glGetUniformLocation(program, name);
    }

    public void release() {
        GLES20.glDeleteProgram(program);
        program = 0;
    }
}
