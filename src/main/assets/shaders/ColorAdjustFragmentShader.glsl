#version 100
precision mediump float;
varying vec2 v_TexCoord;
uniform sampler2D u_Texture;
// Each 0 to 1, 0 leaves the image as it is: hue turns the colours by that part of a full turn,
// saturation strengthens them, lightness moves them towards white.
uniform float u_Hue;
uniform float u_Saturation;
uniform float u_Lightness;

void main() {
    vec4 color = texture2D(u_Texture, v_TexCoord);
    // Hue turn in YIQ space: the luma stays, the chroma plane rotates.
    mat3 toYiq = mat3(0.299, 0.596, 0.211, 0.587, -0.274, -0.523, 0.114, -0.322, 0.312);
    mat3 toRgb = mat3(1.0, 1.0, 1.0, 0.956, -0.272, -1.106, 0.621, -0.647, 1.703);
    vec3 yiq = toYiq * color.rgb;
    float angle = u_Hue * 6.2831853;
    float c = cos(angle);
    float s = sin(angle);
    yiq.yz = vec2(yiq.y * c - yiq.z * s, yiq.y * s + yiq.z * c);
    vec3 rgb = toRgb * yiq;
    vec3 grey = vec3(yiq.x);
    rgb = mix(grey, rgb, 1.0 + u_Saturation);
    rgb = mix(rgb, vec3(1.0), u_Lightness);
    gl_FragColor = vec4(clamp(rgb, 0.0, 1.0), color.a);
}
