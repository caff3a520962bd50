/*
 * Feeds a quad's positions and texture coordinates to the vertex shader. Each setter rewinds its
 * buffer, points the named attribute at it as pairs of floats and enables the array. The disable
 * methods switch each array off after drawing. Subclasses pass their own vertex shader file and
 * uniform names.
 */
package app.shader;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

/**
 * Vertex program of a full-clip quad: positions and texture coordinates, two floats a vertex.
 */
public class QuadProgram extends EditorProgram {

    public QuadProgram() {
        this("QuadVertexShader.glsl");
    }

    protected QuadProgram(String file, String... uniforms) {
        super(file, GLES20.GL_VERTEX_SHADER, uniforms);
        // These are added after the superclass has registered u_TexelSize and the subclass names;
        // false marks them as attributes, not uniforms.
        addUniform("a_Position", false);
        addUniform("a_TexCoord", false);
    }

    public void setVertices(FloatBuffer vertices) {
        setAttribute("a_Position", vertices);
    }

    public void setTexCoords(FloatBuffer texCoords) {
        setAttribute("a_TexCoord", texCoords);
    }

    public void disableVertices() {
        GLES20.glDisableVertexAttribArray(getLocation("a_Position"));
    }

    public void disableTexCoords() {
        GLES20.glDisableVertexAttribArray(getLocation("a_TexCoord"));
    }

    public void setVertexBuffer(FloatBuffer vertices) {
        setVertices(vertices);
    }

    public void setTexCoordBuffer(FloatBuffer texCoords) {
        setTexCoords(texCoords);
    }

    public void disableVertexArray() {
        disableVertices();
    }

    public void disableTexCoordArray() {
        disableTexCoords();
    }

    private void setAttribute(String name, FloatBuffer buffer) {
        // The buffer is rewound because the pointer reads from its current position; stride 0
        // means the pairs are tightly packed.
        buffer.position(0);
        GLES20.glVertexAttribPointer(getLocation(name), 2, GLES20.GL_FLOAT, false, 0, buffer);
        GLES20.glEnableVertexAttribArray(getLocation(name));
    }
}
