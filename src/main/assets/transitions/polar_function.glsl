// The new photo grows from the middle in a flower with `segments` petals.
uniform int segments;

vec4 transitionColor(vec2 uv) {
    vec2 d = (uv - 0.5) * vec2(u_Ratio, 1.0);
    float far = 0.5 * length(vec2(u_Ratio, 1.0));     // middle to corner
    float r = u_Progress * far * 2.0 * (0.75 + 0.25 * cos(float(segments) * atan(d.y, d.x)));
    return length(d) < r ? toColor(uv) : fromColor(uv);
}
