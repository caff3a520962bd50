#version 100
precision mediump float;
varying vec2 v_TexCoord;
varying vec3 v_Gain;
uniform sampler2D u_Texture;

void main() {
    vec4 color = texture2D(u_Texture, v_TexCoord);
    gl_FragColor = vec4(clamp(color.rgb * v_Gain, 0.0, 1.0), color.a);
}
