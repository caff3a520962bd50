#version 100
precision mediump float;
varying vec2 v_TexCoord;
uniform sampler2D u_Texture;
// 0 to 1: how much each pixel is smoothed with its like-coloured neighbours; edges keep.
uniform float u_Strength;
uniform vec2 u_TexelSize;

void main() {
    vec4 center = texture2D(u_Texture, v_TexCoord);
    vec3 sum = center.rgb;
    float weight = 1.0;
    for (int x = -2; x <= 2; x++) {
        for (int y = -2; y <= 2; y++) {
            vec3 near = texture2D(u_Texture, v_TexCoord + vec2(float(x), float(y)) * u_TexelSize).rgb;
            float w = max(0.0, 1.0 - 4.0 * distance(near, center.rgb));
            sum += near * w;
            weight += w;
        }
    }
    gl_FragColor = vec4(mix(center.rgb, sum / weight, clamp(u_Strength, 0.0, 1.0)), center.a);
}
