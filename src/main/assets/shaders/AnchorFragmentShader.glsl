#version 100
precision mediump float;
varying vec2 v_TexCoord;
uniform sampler2D u_Texture;
// The picture stretched so that its point at u_Anchor (0 to 1 across and up) lands in the middle;
// its edges stay.
uniform vec2 u_Anchor;

void main() {
    vec2 low = v_TexCoord * 2.0 * u_Anchor;
    vec2 high = u_Anchor + (v_TexCoord - 0.5) * 2.0 * (1.0 - u_Anchor);
    gl_FragColor = texture2D(u_Texture, mix(low, high, step(0.5, v_TexCoord)));
}
