#version 100
precision mediump float;
varying vec2 v_TexCoord;
uniform sampler2D u_Texture;
// The picture turned by u_Rotation degrees in its rectangle, scaled about its middle by u_Scale and
// moved by u_Translation (x, y: parts of it; z > 0 further away, smaller), its colour times the tint
// gains, at opacity u_Alpha; nothing outside it.
uniform float u_Rotation;
uniform float u_Scale;
uniform vec3 u_Translation;
uniform vec3 u_Tint;
uniform float u_Alpha;

void main() {
    float a = radians(u_Rotation);
    vec2 p = mat2(cos(a), sin(a), -sin(a), cos(a)) * (v_TexCoord - 0.5 - u_Translation.xy);
    vec2 uv = p * (1.0 + u_Translation.z) / u_Scale + 0.5;
    float inside = step(0.0, uv.x) * step(uv.x, 1.0) * step(0.0, uv.y) * step(uv.y, 1.0);
    vec4 color = texture2D(u_Texture, uv);
    // Bitmap textures hold premultiplied colour; the blend multiplies by alpha itself.
    gl_FragColor = vec4(color.rgb / max(color.a, 0.001) * u_Tint, color.a * u_Alpha) * inside;
}
