#version 100
precision mediump float;
varying vec2 v_TexCoord;
uniform sampler2D u_Texture;
// Soft focus: the blur within u_Radius pixels laid over the picture where it is lighter, u_Amount
// strong (0 none, 1 full).
uniform vec2 u_TexelSize;
uniform float u_Radius;
uniform float u_Amount;

void main() {
    vec4 color = texture2D(u_Texture, v_TexCoord);
    vec3 sum = vec3(0.0);
    for (int x = -2; x <= 2; x++) {
        for (int y = -2; y <= 2; y++) {
            sum += texture2D(u_Texture, v_TexCoord + vec2(float(x), float(y)) * 0.5 * u_Radius * u_TexelSize).rgb;
        }
    }
    vec3 soft = max(color.rgb, sum / 25.0);
    gl_FragColor = vec4(mix(color.rgb, soft, clamp(u_Amount, 0.0, 1.0)), color.a);
}
