// A grid of `size` squares turns over square by square in random order.
uniform float smoothness;
uniform ivec2 size;

float cellRandom(vec2 c) {
    return fract(sin(dot(c, vec2(41.37, 19.91))) * 31871.7);
}

vec4 transitionColor(vec2 uv) {
    float r = cellRandom(floor(uv * vec2(size)));
    float edge = mix(-smoothness, 1.0, u_Progress);
    return mix(toColor(uv), fromColor(uv), smoothstep(edge, edge + smoothness, r));
}
