#version 100
precision mediump float;
varying vec2 v_TexCoord;
uniform sampler2D u_Texture;
// Colour temperature: u_Strength -4 (cool) to 4 (warm), 0 leaves the colours as they are.
uniform float u_Strength;

void main() {
    vec4 color = texture2D(u_Texture, v_TexCoord);
    vec3 gain = vec3(1.0 + 0.05 * u_Strength, 1.0 + 0.01 * u_Strength, 1.0 - 0.05 * u_Strength);
    gl_FragColor = vec4(clamp(color.rgb * gain, 0.0, 1.0), color.a);
}
