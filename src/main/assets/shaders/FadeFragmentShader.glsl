#version 100
precision mediump float;
varying vec2 v_TexCoord;
uniform sampler2D u_Texture;
// The texture faded by u_Opacity (0 gone, 1 as it is).
uniform float u_Opacity;

void main() {
    gl_FragColor = texture2D(u_Texture, v_TexCoord) * u_Opacity;
}
