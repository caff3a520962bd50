#version 100
precision mediump float;
varying vec2 v_TexCoord;
uniform sampler2D u_Texture;
// Blocks of u_Size pixels, each the colour at its centre.
uniform vec2 u_TexelSize;
uniform float u_Size;

void main() {
    vec2 block = max(u_Size, 1.0) * u_TexelSize;
    gl_FragColor = texture2D(u_Texture, (floor(v_TexCoord / block) + 0.5) * block);
}
