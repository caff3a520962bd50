#version 100
precision mediump float;
varying vec2 v_TexCoord;
uniform sampler2D u_Texture;
// 0 to 100: how far the tones follow an S-curve (darker shadows, brighter highlights).
uniform float u_Level;

void main() {
    vec4 color = texture2D(u_Texture, v_TexCoord);
    vec3 curved = color.rgb * color.rgb * (3.0 - 2.0 * color.rgb);
    gl_FragColor = vec4(mix(color.rgb, curved, clamp(u_Level / 100.0, 0.0, 1.0)), color.a);
}
