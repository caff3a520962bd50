#version 100
precision mediump float;
varying vec2 v_TexCoord;
uniform sampler2D u_Texture;
// Channel modes, u_Index picking a channel (0 red, 1 green, 2 blue, counted round): mode 0 keeps that
// channel only, mode 1 shows it as grey, other modes turn the channels round by the index.
uniform int u_Mode;
uniform int u_Index;

void main() {
    vec4 color = texture2D(u_Texture, v_TexCoord);
    float i = mod(float(u_Index), 3.0);
    vec3 pick = vec3(equal(vec3(i), vec3(0.0, 1.0, 2.0)));
    vec3 rgb;
    if (u_Mode == 0) {
        rgb = color.rgb * pick;
    } else if (u_Mode == 1) {
        rgb = vec3(dot(color.rgb, pick));
    } else {
        rgb = i == 0.0 ? color.rgb : (i == 1.0 ? color.gbr : color.brg);
    }
    gl_FragColor = vec4(rgb, color.a);
}
