#version 100
precision mediump float;
varying vec2 v_TexCoord;
uniform sampler2D u_Texture;
// A ring ripple: waves round the point u_Ripple.xy at the distance u_Ripple.z (parts of the
// picture), dying away from the ring by u_Damping.
uniform vec3 u_Ripple;
uniform float u_Damping;

void main() {
    vec2 d = v_TexCoord - u_Ripple.xy;
    float r = length(d);
    float away = r - u_Ripple.z;
    float wave = sin(away * 80.0) * exp(-abs(away) * 40.0 * u_Damping) * 0.01;
    gl_FragColor = texture2D(u_Texture, v_TexCoord + d / max(r, 0.0001) * wave);
}
