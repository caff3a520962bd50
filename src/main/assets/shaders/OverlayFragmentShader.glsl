#version 100
precision mediump float;
varying vec2 v_TexCoord;
varying vec2 v_OverlayTexCoord;
uniform sampler2D u_Texture;
uniform sampler2D u_Overlay;
// 0 to 1: how much of the overlay blend shows.
uniform float u_Opacity;

void main() {
    vec4 base = texture2D(u_Texture, v_TexCoord);
    vec3 over = texture2D(u_Overlay, v_OverlayTexCoord).rgb;
    vec3 low = 2.0 * base.rgb * over;
    vec3 high = 1.0 - 2.0 * (1.0 - base.rgb) * (1.0 - over);
    vec3 blended = mix(low, high, step(0.5, base.rgb));
    gl_FragColor = vec4(mix(base.rgb, blended, u_Opacity), base.a);
}
