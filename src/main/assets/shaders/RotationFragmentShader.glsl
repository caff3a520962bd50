#version 100
precision mediump float;
varying vec2 v_TexCoord;
uniform sampler2D u_Texture;
// Colour gains and opacity of the sticker.
uniform vec3 u_Tint;
uniform float u_Alpha;

void main() {
    vec4 color = texture2D(u_Texture, v_TexCoord);
    // Bitmap textures hold premultiplied colour; the blend multiplies by alpha itself.
    gl_FragColor = vec4(color.rgb / max(color.a, 0.001) * u_Tint, color.a * u_Alpha);
}
