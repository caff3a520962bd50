#version 100
precision mediump float;
varying vec2 v_TexCoord;
uniform sampler2D u_Texture;
// Twirl: turned by u_Angle degrees at the centre (on the diagonal, 0.5 the middle), less further
// out, none beyond u_Radius (parts of the picture).
uniform float u_Angle;
uniform float u_Radius;
uniform float u_Center;

void main() {
    vec2 d = v_TexCoord - vec2(u_Center);
    float t = max(1.0 - length(d) / u_Radius, 0.0);
    float a = radians(u_Angle) * t * t;
    gl_FragColor = texture2D(u_Texture, vec2(u_Center) + mat2(cos(a), sin(a), -sin(a), cos(a)) * d);
}
