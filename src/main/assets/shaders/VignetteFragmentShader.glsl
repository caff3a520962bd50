#version 100
precision mediump float;
varying vec2 v_TexCoord;
uniform sampler2D u_Texture;
// Vignette: darker away from u_Center (pixels), u_Strength strong (0 none, 1 black corners).
uniform vec2 u_TexelSize;
uniform ivec2 u_Center;
uniform float u_Strength;

void main() {
    vec4 color = texture2D(u_Texture, v_TexCoord);
    float d = distance(v_TexCoord, vec2(u_Center) * u_TexelSize) / 0.7071;
    gl_FragColor = vec4(color.rgb * (1.0 - u_Strength * smoothstep(0.3, 1.0, d)), color.a);
}
