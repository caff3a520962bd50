// Cross-fade that glows with a colour, brightest half way.
uniform vec3 color;

vec4 transitionColor(vec2 uv) {
    vec3 c = mix(fromColor(uv).rgb, toColor(uv).rgb, u_Progress);
    return vec4(min(c + color * sin(3.14159 * u_Progress), 1.0), 1.0);
}
