#version 100
// Full-viewport quad, scaled about the centre by uScale (the letterbox of the output size).
attribute vec4 aPosition;
attribute vec2 aTexCoord;
uniform vec2 uScale;
varying vec2 vUv;

void main() {
    gl_Position = vec4(aPosition.xy * uScale, 0.0, 1.0);
    vUv = aTexCoord;
}
