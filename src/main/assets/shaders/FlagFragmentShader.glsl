#version 100
precision mediump float;
varying vec2 v_TexCoord;
uniform sampler2D u_Texture;
// A waving flag: the picture waves up and down, more the further from its left edge (its right
// when inverted), u_Intensity strong, shaded along the folds; still when not enabled.
uniform bool u_Enabled;
uniform bool u_Inverted;
uniform float u_Intensity;

void main() {
    float x = u_Inverted ? 1.0 - v_TexCoord.x : v_TexCoord.x;
    float wave = u_Enabled ? sin(x * 12.0) * x * u_Intensity : 0.0;
    vec4 color = texture2D(u_Texture, v_TexCoord + vec2(0.0, 0.05 * wave));
    gl_FragColor = vec4(clamp(color.rgb * (1.0 + 0.3 * wave), 0.0, 1.0), color.a);
}
