#version 100
precision mediump float;
varying vec2 v_TexCoord;
uniform sampler2D u_Texture;
// Per channel, -2 to 2 (0 leaves it): u_Shadows lifts (or deepens) the dark tones, u_Highlights
// brightens (or dims) the light ones.
uniform vec3 u_Shadows;
uniform vec3 u_Highlights;

void main() {
    vec4 color = texture2D(u_Texture, v_TexCoord);
    float luma = dot(color.rgb, vec3(0.299, 0.587, 0.114));
    vec3 shift = u_Shadows * (1.0 - smoothstep(0.0, 0.5, luma)) + u_Highlights * smoothstep(0.5, 1.0, luma);
    gl_FragColor = vec4(clamp(color.rgb + 0.25 * shift, 0.0, 1.0), color.a);
}
