// Ten slats of the old photo turn edge-on, showing the new one between them.
vec4 transitionColor(vec2 uv) {
    float row = floor(uv.y * 10.0);
    float s = fract(uv.y * 10.0) - 0.5;           // place inside the slat
    float open = 0.5 * (1.0 - u_Progress);        // half height the slat still shows
    if (abs(s) < open) {
        return fromColor(vec2(uv.x, (row + 0.5 + 0.5 * s / open) / 10.0));
    }
    return toColor(uv);
}
