package app.effect;

import android.opengl.GLES20;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Base of the image editor's GL filters: links a vertex and a fragment shader into one program and
 * makes vertex buffers. A filter draws a texture into a viewport of the bound framebuffer.
 */
public class GlFilter {
    /**
     * The program linked by linkProgram, from shader sources.
     */
    protected int programId;
    /**
     * The program linked by createProgram, from compiled shaders.
     */
    protected int program;

    protected void linkProgram(String vertexSource, String fragmentSource) {
        programId = link(compile(GLES20.GL_VERTEX_SHADER, vertexSource),
                compile(GLES20.GL_FRAGMENT_SHADER, fragmentSource));
    }

    protected void createProgram(int vertexShader, int fragmentShader) {
        program = link(vertexShader, fragmentShader);
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            Log.e("GlFilter", "Compilation\n" + GLES20.glGetShaderInfoLog(shader));
        }
        return shader;
    }

    private static int link(int vertexShader, int fragmentShader) {
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] == 0) {
            Log.e("GlFilter", "Link\n" + GLES20.glGetProgramInfoLog(program));
        }
        return program;
    }

    protected FloatBuffer createBuffer(float[] data) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(data.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(data).position(0);
        return buffer;
    }

    /**
     * Draws texId into the viewport x, y, width, height; each filter that draws overrides it.
     */
    public void draw(int texId, int x, int y, int width, int height) {
    }
}
