// Rings run out from the middle, moving the picture by `amplitude`, while the photos cross-fade.
uniform float amplitude;
uniform float speed;

vec4 transitionColor(vec2 uv) {
    vec2 d = uv - 0.5;
    float dist = length(d);
    vec2 q = uv + d / max(dist, 0.001) * sin(dist * 40.0 - u_Progress * speed)
            * amplitude * sin(3.14159 * u_Progress);
    q = clamp(q, 0.0, 1.0);
    return mix(fromColor(q), toColor(q), u_Progress);
}
