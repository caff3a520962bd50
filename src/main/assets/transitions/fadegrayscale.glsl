// Cross-fade that drains the colour, most at half way.
uniform float intensity;

vec4 transitionColor(vec2 uv) {
    vec3 c = mix(fromColor(uv).rgb, toColor(uv).rgb, u_Progress);
    vec3 gray = vec3(dot(c, vec3(0.299, 0.587, 0.114)));
    return vec4(mix(c, gray, intensity * sin(3.14159 * u_Progress)), 1.0);
}
