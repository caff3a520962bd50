#version 100
precision mediump float;
varying vec2 v_TexCoord;
uniform sampler2D u_Texture;
// Blur: the mean of 25 samples within u_Radius pixels, on a square, or on a line along u_Direction
// when it is not (0, 0).
uniform vec2 u_TexelSize;
uniform float u_Radius;
uniform vec2 u_Direction;

void main() {
    bool line = dot(u_Direction, u_Direction) > 0.0;
    vec2 along = line ? normalize(u_Direction) : vec2(0.0);
    vec4 sum = vec4(0.0);
    for (int x = -2; x <= 2; x++) {
        for (int y = -2; y <= 2; y++) {
            vec2 offset = line ? along * float(x * 5 + y) / 5.0 : vec2(float(x), float(y));
            sum += texture2D(u_Texture, v_TexCoord + offset * 0.5 * u_Radius * u_TexelSize);
        }
    }
    gl_FragColor = sum / 25.0;
}
