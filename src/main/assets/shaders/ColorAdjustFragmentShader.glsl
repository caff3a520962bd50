#version 100
precision mediump float;
varying vec2 v_TexCoord;
uniform sampler2D u_Texture;
// Each 0 leaves the image as it is: hue turns the colours by that part of a full turn, saturation
// and contrast strengthen them (-1 removes them), brightness moves them towards white (below 0, black).
uniform float u_Hue;
uniform float u_Saturation;
uniform float u_Contrast;
uniform float u_Brightness;

void main() {
    vec4 color = texture2D(u_Texture, v_TexCoord);
    // Hue turn in YIQ space: the luma stays, the chroma plane rotates.
    mat3 toYiq = mat3(0.299, 0.596, 0.211, 0.587, -0.274, -0.523, 0.114, -0.322, 0.312);
    mat3 toRgb = mat3(1.0, 1.0, 1.0, 0.956, -0.272, -1.106, 0.621, -0.647, 1.703);
    vec3 yiq = toYiq * color.rgb;
    float angle = u_Hue * 6.2831853;
    yiq.yz = mat2(cos(angle), sin(angle), -sin(angle), cos(angle)) * yiq.yz * (1.0 + u_Saturation);
    vec3 rgb = (toRgb * yiq - 0.5) * (1.0 + u_Contrast) + 0.5;
    rgb = mix(rgb, vec3(step(0.0, u_Brightness)), abs(u_Brightness));
    gl_FragColor = vec4(clamp(rgb, 0.0, 1.0), color.a);
}
