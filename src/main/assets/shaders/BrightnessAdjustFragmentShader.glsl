#version 100
precision mediump float;
varying vec2 v_TexCoord;
uniform sampler2D u_InputTexture;
// -1 to 1, added to every channel.
uniform float u_Brightness;

void main() {
    vec4 color = texture2D(u_InputTexture, v_TexCoord);
    gl_FragColor = vec4(clamp(color.rgb + u_Brightness, 0.0, 1.0), color.a);
}
