#version 100
precision mediump float;
varying vec2 v_TexCoord;
uniform sampler2D u_Texture;
// Film grain: noise per pixel in the colour u_Color.rgb, u_Color.a strong.
uniform vec2 u_TexelSize;
uniform vec4 u_Color;

void main() {
    vec4 color = texture2D(u_Texture, v_TexCoord);
    vec2 pixel = floor(v_TexCoord / u_TexelSize);
    float noise = fract(sin(dot(pixel, vec2(17.31, 61.77))) * 29341.7) - 0.5;
    gl_FragColor = vec4(clamp(color.rgb + noise * u_Color.a * u_Color.rgb, 0.0, 1.0), color.a);
}
