#version 100
precision mediump float;
varying vec2 v_TexCoord;
uniform sampler2D u_Texture;
// Mosaic: tiles of u_TileSize pixels, each the colour at its centre, over the picture at u_Opacity.
uniform vec2 u_TexelSize;
uniform vec2 u_TileSize;
uniform float u_Opacity;

void main() {
    vec2 tile = max(u_TileSize, 1.0) * u_TexelSize;
    vec4 color = texture2D(u_Texture, v_TexCoord);
    gl_FragColor = mix(color, texture2D(u_Texture, (floor(v_TexCoord / tile) + 0.5) * tile), u_Opacity);
}
