#version 100
precision mediump float;
varying vec2 v_TexCoord;
uniform sampler2D u_Texture;
// The picture at u_Width by u_Height blocks and u_Depth levels a channel.
uniform float u_Width;
uniform float u_Height;
uniform float u_Depth;

void main() {
    vec2 cells = vec2(u_Width, u_Height);
    vec4 color = texture2D(u_Texture, (floor(v_TexCoord * cells) + 0.5) / cells);
    float steps = max(u_Depth - 1.0, 1.0);
    gl_FragColor = vec4(floor(color.rgb * steps + 0.5) / steps, color.a);
}
