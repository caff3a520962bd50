// A drop falls in the middle; inside its spreading ring the picture ripples.
uniform float amplitude;
uniform float speed;

vec4 transitionColor(vec2 uv) {
    vec2 d = uv - 0.5;
    float dist = length(d);
    vec2 q = uv;
    if (dist <= u_Progress) {
        q = clamp(uv + d * sin((u_Progress - dist) * speed) * amplitude, 0.0, 1.0);
    }
    return mix(fromColor(q), toColor(q), u_Progress);
}
