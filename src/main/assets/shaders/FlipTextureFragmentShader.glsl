#version 100
precision mediump float;
varying vec2 v_TexCoord;
uniform sampler2D u_Texture;
// The picture flipped left to right.

void main() {
    gl_FragColor = texture2D(u_Texture, vec2(1.0 - v_TexCoord.x, v_TexCoord.y));
}
