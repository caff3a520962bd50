#version 100
precision mediump float;
varying vec2 v_TexCoord;
uniform sampler2D u_Texture;
// The picture moved by u_Position (parts of its width and height).
uniform vec2 u_Position;

void main() {
    gl_FragColor = texture2D(u_Texture, v_TexCoord - u_Position);
}
