// A hand sweeps clockwise round the middle from startingAngle (degrees, 0 pointing right),
// uncovering the new photo behind it.
uniform float startingAngle;

vec4 transitionColor(vec2 uv) {
    vec2 d = uv - 0.5;
    float a = fract((atan(d.y, d.x) - radians(startingAngle)) / 6.28318);
    return a < u_Progress ? toColor(uv) : fromColor(uv);
}
