#version 100
precision mediump float;
varying vec2 v_TexCoord;
uniform sampler2D u_Texture;
// Each channel times u_Gain, plus u_Bias.
uniform float u_Gain;
uniform float u_Bias;

void main() {
    vec4 color = texture2D(u_Texture, v_TexCoord);
    gl_FragColor = vec4(clamp(color.rgb * u_Gain + u_Bias, 0.0, 1.0), color.a);
}
