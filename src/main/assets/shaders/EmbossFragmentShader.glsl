#version 100
precision mediump float;
varying vec2 v_TexCoord;
uniform sampler2D u_Texture;
// Emboss: a grey relief from the brightness difference across one pixel diagonal.
uniform vec2 u_TexelSize;

void main() {
    vec4 color = texture2D(u_Texture, v_TexCoord);
    vec3 before = texture2D(u_Texture, v_TexCoord - u_TexelSize).rgb;
    vec3 after = texture2D(u_Texture, v_TexCoord + u_TexelSize).rgb;
    float relief = dot(after - before, vec3(0.299, 0.587, 0.114));
    gl_FragColor = vec4(vec3(clamp(0.5 + 2.0 * relief, 0.0, 1.0)), color.a);
}
