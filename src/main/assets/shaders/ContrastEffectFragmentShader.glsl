#version 100
precision mediump float;
varying vec2 v_TexCoord;
uniform sampler2D u_Texture;
// Local contrast (the difference from the mean u_Size pixels away, times u_Sharpness), then contrast
// around the pivot colour u_Color.rgb by u_Color.a, brightness added, and gamma in stops (1 brightens
// the mid-tones); each 0 leaves the image as it is.
uniform vec2 u_TexelSize;
uniform vec4 u_Color;
uniform float u_Brightness;
uniform float u_Gamma;
uniform float u_Sharpness;
uniform ivec2 u_Size;

void main() {
    vec4 color = texture2D(u_Texture, v_TexCoord);
    vec2 reach = vec2(u_Size) * u_TexelSize;
    vec3 mean = (texture2D(u_Texture, v_TexCoord + vec2(reach.x, 0.0)).rgb
            + texture2D(u_Texture, v_TexCoord - vec2(reach.x, 0.0)).rgb
            + texture2D(u_Texture, v_TexCoord + vec2(0.0, reach.y)).rgb
            + texture2D(u_Texture, v_TexCoord - vec2(0.0, reach.y)).rgb) * 0.25;
    vec3 rgb = color.rgb + (color.rgb - mean) * u_Sharpness;
    rgb = (rgb - u_Color.rgb) * (1.0 + u_Color.a) + u_Color.rgb + u_Brightness;
    gl_FragColor = vec4(pow(clamp(rgb, 0.0, 1.0), vec3(exp2(-u_Gamma))), color.a);
}
