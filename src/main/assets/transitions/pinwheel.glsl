// Four blades grow around the middle and turn at `speed` as they widen.
uniform float speed;

vec4 transitionColor(vec2 uv) {
    vec2 d = (uv - 0.5) * vec2(u_Ratio, 1.0);
    float blade = fract((atan(d.y, d.x) + u_Progress * speed) * 4.0 / 6.28318);
    return blade < u_Progress ? toColor(uv) : fromColor(uv);
}
