#version 100
precision mediump float;
varying vec2 v_TexCoord;
uniform sampler2D u_Texture;
// Swirl: inside the ellipse of radii u_Radius (pixels) round the middle the picture turns, most in
// the middle, easing to none over the last u_Feather pixels.
uniform vec2 u_TexelSize;
uniform vec2 u_Radius;
uniform float u_Feather;

void main() {
    vec2 d = v_TexCoord - 0.5;
    float r = length(d / (u_Radius * u_TexelSize));
    float ease = clamp((1.0 - r) * max(u_Radius.x, 1.0) / max(u_Feather, 1.0), 0.0, 1.0);
    float a = 3.0 * ease * (1.0 - r);
    gl_FragColor = texture2D(u_Texture, 0.5 + mat2(cos(a), sin(a), -sin(a), cos(a)) * d);
}
