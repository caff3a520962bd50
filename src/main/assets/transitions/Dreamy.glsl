// Cross-fade through a gentle horizontal wave.
vec4 transitionColor(vec2 uv) {
    float wave = sin(3.14159 * u_Progress) * 0.03 * sin(uv.y * 25.0 + u_Progress * 12.0);
    vec2 q = vec2(clamp(uv.x + wave, 0.0, 1.0), uv.y);
    return mix(fromColor(q), toColor(q), u_Progress);
}
