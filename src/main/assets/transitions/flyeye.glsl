// The picture breaks into small lenses of `size`, each showing a wider view with the colours split.
uniform float size;
uniform float zoom;
uniform float colorSeparation;

vec4 lens(vec2 q, vec2 off, float m) {
    vec4 c = mix(fromColor(q), toColor(q), m);
    vec2 r = q + off * colorSeparation, b = q - off * colorSeparation;
    c.r = mix(fromColor(r), toColor(r), m).r;
    c.b = mix(fromColor(b), toColor(b), m).b;
    return c;
}

vec4 transitionColor(vec2 uv) {
    vec2 cell = (floor(uv / size) + 0.5) * size;
    vec2 off = (uv - cell) * zoom * sin(3.14159 * u_Progress);
    return lens(clamp(uv + off, 0.0, 1.0), off, smoothstep(0.3, 0.7, u_Progress));
}
