// `count` vertical slices open from their left edges, the left ones first.
uniform float count;
uniform float smoothness;

vec4 transitionColor(vec2 uv) {
    float x = (fract(uv.x * count) + uv.x) * 0.5;
    float edge = mix(-smoothness, 1.0, u_Progress);
    return mix(toColor(uv), fromColor(uv), smoothstep(edge, edge + smoothness, x));
}
