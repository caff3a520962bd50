#version 100
precision mediump float;
varying vec2 v_TexCoord;
uniform sampler2D u_Texture;
// Mirror: right of the axis (0 to 1 across) the left side shows reflected.
uniform float u_Axis;

void main() {
    gl_FragColor = texture2D(u_Texture, vec2(u_Axis - abs(v_TexCoord.x - u_Axis), v_TexCoord.y));
}
