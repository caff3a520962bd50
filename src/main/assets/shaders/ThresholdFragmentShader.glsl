#version 100
precision mediump float;
varying vec2 v_TexCoord;
uniform sampler2D u_Texture;
// Black and white: white where the brightness is above u_Level tenths.
uniform float u_Level;

void main() {
    vec4 color = texture2D(u_Texture, v_TexCoord);
    float luma = dot(color.rgb, vec3(0.299, 0.587, 0.114));
    gl_FragColor = vec4(vec3(step(u_Level / 10.0, luma)), color.a);
}
