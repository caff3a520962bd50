#version 100
precision mediump float;
varying vec2 v_TexCoord;
uniform sampler2D u_Texture;
// Turned by u_Angle degrees about the middle, sheared by u_Skew (x by y, y by x) and scaled by
// u_Scale (1 leaves the size).
uniform vec2 u_Skew;
uniform float u_Angle;
uniform float u_Scale;

void main() {
    float a = radians(u_Angle);
    vec2 p = mat2(cos(a), sin(a), -sin(a), cos(a)) * (v_TexCoord - 0.5);
    gl_FragColor = texture2D(u_Texture, (p + p.yx * u_Skew) / u_Scale + 0.5);
}
