#version 100
precision mediump float;
varying vec2 v_TexCoord;
uniform sampler2D u_Texture;
// Chroma key: a pixel within the tolerance of the key colour on every channel turns transparent.
uniform vec4 u_Key;
uniform vec4 u_Tolerance;

void main() {
    vec4 color = texture2D(u_Texture, v_TexCoord);
    vec4 d = abs(color - u_Key) - u_Tolerance;
    float keyed = step(max(max(d.r, d.g), max(d.b, d.a)), 0.0);
    gl_FragColor = color * (1.0 - keyed);
}
