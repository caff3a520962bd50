#version 100
precision mediump float;
varying vec2 v_TexCoord;
uniform sampler2D u_Texture;
// Grey in u_Steps levels between u_LightnessMin and u_LightnessMax, its contrast raised by
// u_ContrastBoost (0 leaves it), with u_Saturation of the colour kept around it (0 none, 1 all).
uniform float u_Steps;
uniform float u_Saturation;
uniform float u_LightnessMin;
uniform float u_LightnessMax;
uniform float u_ContrastBoost;

void main() {
    vec4 color = texture2D(u_Texture, v_TexCoord);
    float luma = dot(color.rgb, vec3(0.299, 0.587, 0.114));
    float grey = clamp((luma - 0.5) * (1.0 + u_ContrastBoost) + 0.5, 0.0, 1.0);
    float steps = max(u_Steps - 1.0, 1.0);
    grey = mix(u_LightnessMin, u_LightnessMax, floor(grey * steps + 0.5) / steps);
    gl_FragColor = vec4(clamp(grey + (color.rgb - luma) * u_Saturation, 0.0, 1.0), color.a);
}
