#version 100
precision mediump float;
varying vec2 v_TexCoord;
uniform sampler2D u_Texture;
// Tint towards u_Color, from u_Inner (none) to u_Outer (full) distance from u_Center.
uniform vec2 u_Center;
uniform vec3 u_Color;
uniform float u_Inner;
uniform float u_Outer;

void main() {
    vec4 color = texture2D(u_Texture, v_TexCoord);
    float d = distance(v_TexCoord, u_Center);
    float amount = clamp((d - u_Inner) / max(u_Outer - u_Inner, 0.001), 0.0, 1.0);
    gl_FragColor = vec4(mix(color.rgb, u_Color, amount), color.a);
}
