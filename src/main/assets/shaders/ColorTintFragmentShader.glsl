#version 100
precision mediump float;
varying vec2 v_TexCoord;
uniform sampler2D u_Texture;
// Graduated tint: u_Offset moves the colours towards red (x > 0) or cyan and towards blue (y > 0)
// or yellow, times u_Amount; none at the bottom-left of the viewport (pixels), full at its top-right.
uniform vec2 u_Offset;
uniform float u_Amount;
uniform ivec2 u_Viewport;

void main() {
    vec4 color = texture2D(u_Texture, v_TexCoord);
    vec2 place = clamp(gl_FragCoord.xy / vec2(u_Viewport), 0.0, 1.0);
    vec3 tint = vec3(u_Offset.x, -0.5 * (u_Offset.x + u_Offset.y), u_Offset.y);
    gl_FragColor = vec4(clamp(color.rgb + tint * u_Amount * 0.5 * (place.x + place.y), 0.0, 1.0), color.a);
}
