#version 100
precision mediump float;
varying vec2 v_TexCoord;
uniform sampler2D u_Texture;
// Edges: light where the brightness changes, on black.
uniform vec2 u_TexelSize;
uniform float u_Width;

float luma(float x, float y) {
    vec2 offset = vec2(x, y) * u_Width * u_TexelSize;
    return dot(texture2D(u_Texture, v_TexCoord + offset).rgb, vec3(0.299, 0.587, 0.114));
}

// Sobel gradient of the brightness, u_Width pixels apart.
float gradient() {
    float gx = luma(1.0, 1.0) + 2.0 * luma(1.0, 0.0) + luma(1.0, -1.0)
            - luma(-1.0, 1.0) - 2.0 * luma(-1.0, 0.0) - luma(-1.0, -1.0);
    float gy = luma(-1.0, 1.0) + 2.0 * luma(0.0, 1.0) + luma(1.0, 1.0)
            - luma(-1.0, -1.0) - 2.0 * luma(0.0, -1.0) - luma(1.0, -1.0);
    return length(vec2(gx, gy));
}

void main() {
    float alpha = texture2D(u_Texture, v_TexCoord).a;
    gl_FragColor = vec4(vec3(clamp(gradient(), 0.0, 1.0)), alpha);
}
