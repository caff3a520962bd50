// Blocks grow to `squaresMin` squares at half way and shrink again, in `step` steps each way.
uniform ivec2 squaresMin;
uniform int step;

vec4 transitionColor(vec2 uv) {
    float steps = float(step);
    float d = min(u_Progress, 1.0 - u_Progress);    // 0 at both ends, 0.5 half way
    if (steps > 0.0) {
        d = ceil(d * steps) / steps;
    }
    vec2 q = uv;
    if (d > 0.0) {
        vec2 squares = vec2(squaresMin) / min(2.0 * d, 1.0);
        q = (floor(uv * squares) + 0.5) / squares;
    }
    return mix(fromColor(q), toColor(q), u_Progress);
}
