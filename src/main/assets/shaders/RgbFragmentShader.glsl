#version 100
precision mediump float;
varying vec2 v_TexCoord;
uniform sampler2D u_Texture;
// Channel gains, 0 to 1.
uniform float u_Red;
uniform float u_Green;
uniform float u_Blue;

void main() {
    vec4 color = texture2D(u_Texture, v_TexCoord);
    gl_FragColor = vec4(color.rgb * vec3(u_Red, u_Green, u_Blue), color.a);
}
