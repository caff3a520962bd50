#version 100
// Quad moved by three 4x4 matrices, applied right to left.
attribute vec2 a_Position;
attribute vec2 a_TexCoord;
uniform mat4 u_Matrix1;
uniform mat4 u_Matrix2;
uniform mat4 u_Matrix3;
varying vec2 v_TexCoord;

void main() {
    v_TexCoord = a_TexCoord;
    gl_Position = u_Matrix1 * u_Matrix2 * u_Matrix3 * vec4(a_Position, 0.0, 1.0);
}
