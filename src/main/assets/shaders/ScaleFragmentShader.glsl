#version 100
precision mediump float;
varying vec2 v_TexCoord;
uniform sampler2D u_Texture;
// Scaled about the middle (1 leaves the size), then moved by the offset (parts of the picture).
uniform float u_ScaleX;
uniform float u_ScaleY;
uniform float u_OffsetX;
uniform float u_OffsetY;

void main() {
    vec2 uv = (v_TexCoord - 0.5 - vec2(u_OffsetX, u_OffsetY)) / vec2(u_ScaleX, u_ScaleY) + 0.5;
    gl_FragColor = texture2D(u_Texture, uv);
}
