#version 100
precision mediump float;
varying vec2 v_TexCoord;
uniform sampler2D u_Texture;
// Barrel distortion round a centre on the diagonal (0.5: the middle): each point samples further out
// (u_Barrel > 0) or in, by the square of its distance; u_Zoom > 0 enlarges the picture.
uniform float u_Barrel;
uniform float u_Center;
uniform float u_Zoom;

void main() {
    vec2 d = v_TexCoord - vec2(u_Center);
    gl_FragColor = texture2D(u_Texture, vec2(u_Center) + d * (1.0 + u_Barrel * dot(d, d)) / (1.0 + u_Zoom));
}
