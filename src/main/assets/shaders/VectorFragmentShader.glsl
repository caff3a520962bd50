#version 100
precision mediump float;
varying vec2 v_TexCoord;
uniform sampler2D u_Texture;
// Dots: cells of u_Size pixels, each a round dot of the cell's colour on the colour u_Color; darker
// cells get bigger dots, up to u_Radius (1: the cell's width).
uniform vec2 u_TexelSize;
uniform vec2 u_Size;
uniform vec3 u_Color;
uniform float u_Radius;

void main() {
    vec2 cell = u_Size * u_TexelSize;
    vec2 center = (floor(v_TexCoord / cell) + 0.5) * cell;
    vec4 color = texture2D(u_Texture, center);
    float luma = dot(color.rgb, vec3(0.299, 0.587, 0.114));
    float inDot = step(length((v_TexCoord - center) / cell), 0.5 * u_Radius * (1.0 - luma));
    gl_FragColor = vec4(mix(u_Color, color.rgb, inDot), color.a);
}
