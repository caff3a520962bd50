#version 100
precision mediump float;
varying vec2 v_TexCoord;
uniform sampler2D u_Texture;
// Posterize to u_Levels levels: each channel (mode 0) or the brightness only, keeping the hue.
uniform float u_Levels;
uniform int u_Mode;

void main() {
    vec4 color = texture2D(u_Texture, v_TexCoord);
    float steps = max(u_Levels - 1.0, 1.0);
    vec3 rgb;
    if (u_Mode == 0) {
        rgb = floor(color.rgb * steps + 0.5) / steps;
    } else {
        float luma = dot(color.rgb, vec3(0.299, 0.587, 0.114));
        rgb = color.rgb * (floor(luma * steps + 0.5) / steps) / max(luma, 0.001);
    }
    gl_FragColor = vec4(clamp(rgb, 0.0, 1.0), color.a);
}
