// The picture turns by `rotation` degrees and zooms by `scale` towards the middle, where the
// photos swap, then turns back.
uniform float rotation;
uniform float scale;

vec4 transitionColor(vec2 uv) {
    float amount = sin(3.14159 * u_Progress);
    float a = radians(rotation) * amount;
    float zoom = 1.0 + (scale - 1.0) * amount;
    vec2 d = (uv - 0.5) * vec2(u_Ratio, 1.0);
    d = mat2(cos(a), sin(a), -sin(a), cos(a)) * d / zoom;
    vec2 q = clamp(d / vec2(u_Ratio, 1.0) + 0.5, 0.0, 1.0);
    return mix(fromColor(q), toColor(q), smoothstep(0.4, 0.6, u_Progress));
}
