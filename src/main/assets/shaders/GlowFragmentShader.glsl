#version 100
precision mediump float;
varying vec2 v_TexCoord;
uniform sampler2D u_Texture;
// Glow: the blur of the picture within u_Radius pixels screened over it, u_Strength 0 (none) to 100.
uniform vec2 u_TexelSize;
uniform float u_Radius;
uniform float u_Strength;

void main() {
    vec4 color = texture2D(u_Texture, v_TexCoord);
    vec3 sum = vec3(0.0);
    for (int x = -2; x <= 2; x++) {
        for (int y = -2; y <= 2; y++) {
            sum += texture2D(u_Texture, v_TexCoord + vec2(float(x), float(y)) * 0.5 * u_Radius * u_TexelSize).rgb;
        }
    }
    vec3 glow = clamp(sum / 25.0 * u_Strength / 100.0, 0.0, 1.0);
    gl_FragColor = vec4(1.0 - (1.0 - color.rgb) * (1.0 - glow), color.a);
}
