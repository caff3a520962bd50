#version 100
precision mediump float;
varying vec2 v_TexCoord;
uniform sampler2D u_Texture;
// 0 to 2, 1 leaves the image as it is.
uniform float u_Contrast;

void main() {
    vec4 color = texture2D(u_Texture, v_TexCoord);
    gl_FragColor = vec4(clamp((color.rgb - 0.5) * u_Contrast + 0.5, 0.0, 1.0), color.a);
}
