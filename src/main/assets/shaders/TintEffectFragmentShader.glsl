#version 100
precision mediump float;
varying vec2 v_TexCoord;
uniform sampler2D u_Texture;
// A warm tint, u_Strength strong (0 none, 1 full).
uniform float u_Strength;

void main() {
    vec4 color = texture2D(u_Texture, v_TexCoord);
    gl_FragColor = vec4(color.rgb * mix(vec3(1.0), vec3(1.0, 0.82, 0.62), u_Strength), color.a);
}
