#version 100
precision mediump float;
varying vec2 v_TexCoord;
uniform sampler2D u_Texture;
// Drop shadow: the picture's shape moved by u_Offset (parts of it), blurred over u_BlurSize pixels,
// its cover times u_Spread, in u_ShadowColor (a: its opacity), behind the picture.
uniform vec2 u_TexelSize;
uniform vec2 u_Offset;
uniform float u_Spread;
uniform float u_BlurSize;
uniform vec4 u_ShadowColor;

void main() {
    vec4 color = texture2D(u_Texture, v_TexCoord);
    float cover = 0.0;
    for (int x = -2; x <= 2; x++) {
        for (int y = -2; y <= 2; y++) {
            cover += texture2D(u_Texture, v_TexCoord - u_Offset + vec2(float(x), float(y)) * 0.5 * u_BlurSize * u_TexelSize).a;
        }
    }
    float shadow = clamp(cover / 25.0 * u_Spread, 0.0, 1.0) * u_ShadowColor.a;
    // Premultiplied colour: the shadow shows where the picture is not opaque.
    gl_FragColor = color + vec4(u_ShadowColor.rgb, 1.0) * shadow * (1.0 - color.a);
}
