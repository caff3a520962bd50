#version 100
precision mediump float;
varying vec2 v_TexCoord;
uniform sampler2D u_Texture;
// Warp by u_Amount: waves across the picture (mode 0), or a bulge in the middle (other modes;
// below 0 it pinches).
uniform float u_Amount;
uniform int u_Mode;

void main() {
    vec2 uv;
    if (u_Mode == 0) {
        uv = v_TexCoord + sin(v_TexCoord.yx * 25.0) * u_Amount * 0.02;
    } else {
        vec2 d = v_TexCoord - 0.5;
        uv = 0.5 + d * (1.0 - u_Amount * (1.0 - 2.0 * length(d)));
    }
    gl_FragColor = texture2D(u_Texture, uv);
}
