#version 100
precision mediump float;
varying vec2 v_TexCoord;
uniform sampler2D u_Texture;
// 0 to 100: strength of the unsharp mask.
uniform float u_Amount;
// One pixel, for the one-pixel steps.
uniform vec2 u_TexelSize;

void main() {
    vec2 texel = u_TexelSize;
    vec4 color = texture2D(u_Texture, v_TexCoord);
    vec3 blur = (texture2D(u_Texture, v_TexCoord + vec2(texel.x, 0.0)).rgb
            + texture2D(u_Texture, v_TexCoord - vec2(texel.x, 0.0)).rgb
            + texture2D(u_Texture, v_TexCoord + vec2(0.0, texel.y)).rgb
            + texture2D(u_Texture, v_TexCoord - vec2(0.0, texel.y)).rgb) * 0.25;
    gl_FragColor = vec4(clamp(color.rgb + (color.rgb - blur) * u_Amount / 50.0, 0.0, 1.0), color.a);
}
