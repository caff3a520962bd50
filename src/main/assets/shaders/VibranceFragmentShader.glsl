#version 100
precision mediump float;
varying vec2 v_TexCoord;
uniform sampler2D u_Texture;
// Vibrance: colours made u_Step more saturated, weighted by their saturation from none at u_Range.x
// to full at u_Range.y.
uniform vec2 u_Range;
uniform float u_Step;

void main() {
    vec4 color = texture2D(u_Texture, v_TexCoord);
    float saturation = max(max(color.r, color.g), color.b) - min(min(color.r, color.g), color.b);
    float weight = clamp((saturation - u_Range.x) / (u_Range.y - u_Range.x), 0.0, 1.0);
    vec3 grey = vec3(dot(color.rgb, vec3(0.299, 0.587, 0.114)));
    gl_FragColor = vec4(clamp(mix(grey, color.rgb, 1.0 + u_Step * weight), 0.0, 1.0), color.a);
}
