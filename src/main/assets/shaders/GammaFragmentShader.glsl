#version 100
precision mediump float;
varying vec2 v_TexCoord;
uniform sampler2D u_Texture;
// 0 to 2, 1 leaves the image as it is; above 1 brightens the mid-tones.
uniform float u_Gamma;

void main() {
    vec4 color = texture2D(u_Texture, v_TexCoord);
    gl_FragColor = vec4(pow(color.rgb, vec3(1.0 / max(u_Gamma, 0.05))), color.a);
}
