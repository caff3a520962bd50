#version 100
precision mediump float;
varying vec2 v_TexCoord;
uniform sampler2D u_Texture;
// Bloom: what is brighter than u_Threshold spreads its light over u_Radius pixels, u_Spread strong.
uniform vec2 u_TexelSize;
uniform float u_Threshold;
uniform float u_Radius;
uniform float u_Spread;

void main() {
    vec4 color = texture2D(u_Texture, v_TexCoord);
    vec3 light = vec3(0.0);
    for (int x = -2; x <= 2; x++) {
        for (int y = -2; y <= 2; y++) {
            vec2 offset = vec2(float(x), float(y)) * 0.5 * u_Radius * u_TexelSize;
            light += max(texture2D(u_Texture, v_TexCoord + offset).rgb - u_Threshold, 0.0);
        }
    }
    gl_FragColor = vec4(clamp(color.rgb + light / 25.0 * u_Spread, 0.0, 1.0), color.a);
}
