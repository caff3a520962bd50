#version 100
precision mediump float;
varying vec2 v_TexCoord;
uniform sampler2D u_Texture;
// Sepia tone, mixed in by u_Strength (0 none, 1 full).
uniform float u_Strength;

void main() {
    vec4 color = texture2D(u_Texture, v_TexCoord);
    vec3 sepia = dot(color.rgb, vec3(0.299, 0.587, 0.114)) * vec3(1.07, 0.74, 0.43);
    gl_FragColor = vec4(clamp(mix(color.rgb, sepia, u_Strength), 0.0, 1.0), color.a);
}
