// A burning front with a wavy edge spreads from `center`, glowing in `color`.
uniform float smoothness;
uniform vec2 center;
uniform vec3 color;

vec4 transitionColor(vec2 uv) {
    vec2 d = (uv - center) * vec2(u_Ratio, 1.0);
    float dist = length(d) * (1.0 + 0.1 * sin(atan(d.y, d.x) * 7.0 + u_Progress * 20.0));
    float reach = u_Progress * (1.6 + 2.0 * smoothness) - smoothness;
    float m = smoothstep(reach - smoothness, reach + smoothness, dist);   // 0 burnt through, 1 not yet
    vec3 c = mix(toColor(uv).rgb, fromColor(uv).rgb, m);
    return vec4(mix(c, color, 1.0 - abs(m * 2.0 - 1.0)), 1.0);
}
