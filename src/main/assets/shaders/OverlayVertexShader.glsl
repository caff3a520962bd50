#version 100
// Full-clip quad with a second set of texture coordinates, for the overlay texture.
attribute vec2 a_Position;
attribute vec2 a_TexCoord;
attribute vec2 a_OverlayTexCoord;
varying vec2 v_TexCoord;
varying vec2 v_OverlayTexCoord;

void main() {
    v_TexCoord = a_TexCoord;
    v_OverlayTexCoord = a_OverlayTexCoord;
    gl_Position = vec4(a_Position, 0.0, 1.0);
}
