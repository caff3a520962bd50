#version 100
precision mediump float;
varying vec2 v_TexCoord;
uniform sampler2D u_Texture;
// Exposure in stops (each doubles the light), unless switched off.
uniform bool u_Disabled;
uniform float u_Exposure;

void main() {
    vec4 color = texture2D(u_Texture, v_TexCoord);
    float stops = u_Disabled ? 0.0 : u_Exposure;
    gl_FragColor = vec4(clamp(color.rgb * exp2(stops), 0.0, 1.0), color.a);
}
