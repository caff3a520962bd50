#version 100
precision mediump float;
varying vec2 v_TexCoord;
uniform sampler2D u_Texture;
// The texture scaled about the middle of its rectangle (u_Scale 1 fills it), at opacity u_Opacity.
uniform float u_Opacity;
uniform vec2 u_Scale;

void main() {
    gl_FragColor = texture2D(u_Texture, (v_TexCoord - 0.5) / u_Scale + 0.5) * u_Opacity;
}
