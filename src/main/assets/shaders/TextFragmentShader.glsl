#version 100
precision mediump float;
varying vec2 v_TexCoord;
// The glyph's coverage is in its alpha; the colour comes from u_Color or the background texture.
uniform sampler2D u_Glyph;
uniform sampler2D u_Background;
uniform bool u_BackgroundEnabled;
uniform vec3 u_Color;
uniform float u_Alpha;

void main() {
    float coverage = texture2D(u_Glyph, v_TexCoord).a;
    vec3 color = u_BackgroundEnabled ? texture2D(u_Background, v_TexCoord).rgb : u_Color;
    gl_FragColor = vec4(color, coverage * u_Alpha);
}
