// The old photo splits into two doors that swing open; the new one comes forward behind them,
// mirrored on the floor.
uniform float reflection;
uniform float perspective;
uniform float depth;

vec4 transitionColor(vec2 uv) {
    float p = u_Progress;
    float side = uv.x < 0.5 ? 0.0 : 1.0;         // left or right door
    float x = mix(uv.x, 1.0 - uv.x, side);       // distance from its hinge
    float w = 0.5 * (1.0 - p);                   // width the door still covers
    if (x < w) {
        float f = x / w;
        float y = 0.5 + (uv.y - 0.5) / (1.0 + perspective * p * f);
        if (y >= 0.0 && y <= 1.0) {
            return fromColor(vec2(mix(f * 0.5, 1.0 - f * 0.5, side), y));
        }
    }
    vec2 q = 0.5 + (uv - 0.5) * (1.0 + depth * (1.0 - p));
    if (q.x >= 0.0 && q.x <= 1.0 && q.y >= 0.0 && q.y <= 1.0) {
        return toColor(q);
    }
    if (q.x >= 0.0 && q.x <= 1.0 && q.y > 1.0 && q.y < 2.0) {
        return vec4(toColor(vec2(q.x, 2.0 - q.y)).rgb * reflection * (2.0 - q.y), 1.0);
    }
    return vec4(0.0, 0.0, 0.0, 1.0);
}
