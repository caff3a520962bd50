// The new photo blows in from the left in ragged streaks `size` long.
uniform float size;

vec4 transitionColor(vec2 uv) {
    float r = fract(sin(floor(uv.y * 200.0) * 71.23) * 24137.9);   // one value per thin row
    float front = u_Progress * (1.0 + 2.0 * size) - r * size;
    return mix(fromColor(uv), toColor(uv), smoothstep(0.0, size, front - uv.x));
}
