#version 100
precision mediump float;
varying vec2 v_TexCoord;
uniform sampler2D u_Texture;
// Waves: the picture swayed by sines, u_X across and u_Y up (tenths of the picture), u_Scale waves
// over it.
uniform float u_X;
uniform float u_Y;
uniform float u_Scale;

void main() {
    vec2 wave = sin(v_TexCoord.yx * u_Scale * 6.2831853);
    gl_FragColor = texture2D(u_Texture, v_TexCoord + vec2(u_X, u_Y) * wave * 0.1);
}
