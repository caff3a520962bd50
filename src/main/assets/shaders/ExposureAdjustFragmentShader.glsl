#version 100
precision mediump float;
varying vec2 v_TexCoord;
uniform sampler2D u_InputTexture;
// In stops: each unit doubles (or halves) the light.
uniform float u_Exposure;

void main() {
    vec4 color = texture2D(u_InputTexture, v_TexCoord);
    gl_FragColor = vec4(clamp(color.rgb * pow(2.0, u_Exposure), 0.0, 1.0), color.a);
}
