#version 100
precision mediump float;
varying vec2 v_TexCoord;
uniform sampler2D u_Texture;
// -2 to 2, 0 leaves the image as it is: lifts (or deepens) the dark tones only.
uniform float u_Shadow;

void main() {
    vec4 color = texture2D(u_Texture, v_TexCoord);
    float luma = dot(color.rgb, vec3(0.299, 0.587, 0.114));
    float amount = 1.0 - smoothstep(0.0, 0.5, luma);
    gl_FragColor = vec4(clamp(color.rgb + 0.25 * u_Shadow * amount, 0.0, 1.0), color.a);
}
