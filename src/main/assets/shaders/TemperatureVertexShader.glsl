#version 100
// Quad plus the colour-temperature gains: strength -4 (cool) to 4 (warm), 0 leaves colours as they are.
attribute vec2 a_Position;
attribute vec2 a_TexCoord;
uniform float u_Strength;
varying vec2 v_TexCoord;
varying vec3 v_Gain;

void main() {
    v_TexCoord = a_TexCoord;
    v_Gain = vec3(1.0 + 0.05 * u_Strength, 1.0 + 0.01 * u_Strength, 1.0 - 0.05 * u_Strength);
    gl_Position = vec4(a_Position, 0.0, 1.0);
}
