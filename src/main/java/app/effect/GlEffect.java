package app.effect;

import android.opengl.GLES20;

import app.shader.EditorProgram;
import app.shader.QuadProgram;
import app.shader.ShaderProgram;

import java.nio.FloatBuffer;

/**
 * A single-pass effect: the input texture drawn over the whole viewport through one fragment
 * shader. A subclass supplies it in createShader() (a "...Program", into shader) or in
 * createEffect() (a "...Shader", into effect), or names its GLSL file and sets its uniforms by
 * name. program and programId both hold the linked program.
 */
public abstract class GlEffect extends GlFilter {
    protected ShaderProgram shader;
    protected ShaderProgram effect;

    private final QuadProgram quad = new QuadProgram();
    private final ShaderProgram fragment;
    // Top vertices sample v=1, the top row of a framebuffer texture.
    private final FloatBuffer texCoords = createBuffer(new float[]{0f, 1f, 0f, 0f, 1f, 1f, 1f, 0f});
    private final FloatBuffer vertices = createBuffer(new float[]{-1f, 1f, -1f, -1f, 1f, 1f, 1f, -1f});

    public GlEffect() {
        this(null);
    }

    /**
     * fragmentFile: a GLSL file under shaders/ with a u_Texture sampler, or null when a hook
     * supplies the shader.
     */
    protected GlEffect(String fragmentFile) {
        if (fragmentFile != null) {
            shader = new EditorProgram(fragmentFile, GLES20.GL_FRAGMENT_SHADER, "u_Texture") {
            };
        }
        createShader();
        createEffect();
        fragment = shader != null ? shader : effect;
        createProgram(quad.loadShader(), fragment.loadShader());
        programId = program;
        quad.onProgramLinked(program);
        fragment.onProgramLinked(program);
    }

    protected void createShader() {
    }

    protected void createEffect() {
    }

    @Override
    public void draw(int texId, int x, int y, int width, int height) {
        GLES20.glUseProgram(program);
        GLES20.glViewport(x, y, width, height);
        quad.setVertexBuffer(vertices);
        quad.setTexCoordBuffer(texCoords);
        fragment.bindTexture(GLES20.GL_TEXTURE0, texId);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        quad.disableVertexArray();
        quad.disableTexCoordArray();
    }

    /**
     * Sets a float, vec2, vec3 or vec4 uniform of this effect's program.
     */
    protected void setUniform(String name, float... values) {
        GLES20.glUseProgram(program);
        int location = GLES20.glGetUniformLocation(program, name);
        if (values.length == 1) {
            GLES20.glUniform1fv(location, 1, values, 0);
        } else if (values.length == 2) {
            GLES20.glUniform2fv(location, 1, values, 0);
        } else if (values.length == 3) {
            GLES20.glUniform3fv(location, 1, values, 0);
        } else {
            GLES20.glUniform4fv(location, 1, values, 0);
        }
    }
}
