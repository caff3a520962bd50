// The new photo opens in a bow tie standing along the y axis: wide at top and bottom, narrow in the middle.
vec4 transitionColor(vec2 uv) {
    float d = u_Progress * 1.02 * (0.5 + abs(uv.y - 0.5)) - abs(uv.x - 0.5);
    return mix(fromColor(uv), toColor(uv), smoothstep(-0.005, 0.005, d));
}
