#version 100
precision mediump float;
varying vec2 v_TexCoord;
uniform sampler2D u_Texture;
// 0 (grey) to 4, 1 leaves the image as it is.
uniform float u_Saturation;

void main() {
    vec4 color = texture2D(u_Texture, v_TexCoord);
    vec3 grey = vec3(dot(color.rgb, vec3(0.299, 0.587, 0.114)));
    gl_FragColor = vec4(clamp(mix(grey, color.rgb, u_Saturation), 0.0, 1.0), color.a);
}
