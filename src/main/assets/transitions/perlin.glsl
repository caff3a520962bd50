// The new photo shows through a soft cloud pattern as it thickens.
uniform float scale;
uniform float smoothness;
uniform float seed;

float hash(vec2 c) {
    return fract(sin(dot(c, vec2(27.619, 57.583)) + seed) * 29467.3);
}

float cloud(vec2 v) {
    vec2 i = floor(v), f = fract(v);
    f = f * f * (3.0 - 2.0 * f);
    return mix(mix(hash(i), hash(i + vec2(1.0, 0.0)), f.x),
               mix(hash(i + vec2(0.0, 1.0)), hash(i + vec2(1.0, 1.0)), f.x), f.y);
}

vec4 transitionColor(vec2 uv) {
    float edge = mix(-smoothness, 1.0, u_Progress);
    return mix(toColor(uv), fromColor(uv), smoothstep(edge, edge + smoothness, cloud(uv * scale)));
}
