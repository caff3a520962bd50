#version 100
precision mediump float;
varying vec2 v_TexCoord;
uniform sampler2D u_Texture;
// Rings rippling out from the middle: u_Frequency radians a unit of distance, u_Amplitude the shift.
uniform float u_Frequency;
uniform float u_Amplitude;

void main() {
    vec2 d = v_TexCoord - 0.5;
    float r = length(d);
    gl_FragColor = texture2D(u_Texture, v_TexCoord + d / max(r, 0.0001) * sin(r * u_Frequency) * u_Amplitude);
}
