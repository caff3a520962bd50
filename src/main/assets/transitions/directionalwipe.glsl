// A straight soft edge crosses the picture in the given direction.
uniform vec2 direction;
uniform float smoothness;

vec4 transitionColor(vec2 uv) {
    vec2 n = normalize(direction);
    float extent = 0.5 * (abs(n.x) + abs(n.y));
    float f = (dot(uv - 0.5, n) / extent + 1.0) * 0.5;   // 0 where the wipe starts, 1 where it ends
    float edge = mix(-smoothness, 1.0, u_Progress);
    return mix(toColor(uv), fromColor(uv), smoothstep(edge, edge + smoothness, f));
}
