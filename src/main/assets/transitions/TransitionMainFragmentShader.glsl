#version 100
// Shared head of every transition fragment shader; a transition file follows it and defines
// transitionColor(uv), the colour at uv for the current progress. uv (0,0) is the photos' top left.
#ifdef GL_FRAGMENT_PRECISION_HIGH
precision highp float;
#else
precision mediump float;
#endif

uniform sampler2D u_FromTexture;    // the photo going away
uniform sampler2D u_ToTexture;      // the photo coming in
uniform float u_Progress;           // 0.0 shows the first photo, 1.0 the second
uniform float u_Ratio;              // output width / height

varying vec2 v_TexCoord;

vec4 fromColor(vec2 uv) {
    return texture2D(u_FromTexture, uv);
}

vec4 toColor(vec2 uv) {
    return texture2D(u_ToTexture, uv);
}

vec4 transitionColor(vec2 uv);

void main() {
    gl_FragColor = transitionColor(v_TexCoord);
}
