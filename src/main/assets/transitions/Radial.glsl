// A clock hand sweeps from twelve o'clock round to the new photo.
uniform float smoothness;

vec4 transitionColor(vec2 uv) {
    vec2 d = uv - 0.5;
    float a = fract(atan(d.x, -d.y) / 6.28318 + 1.0);   // 0 at the top, growing clockwise
    float edge = mix(-smoothness, 1.0, u_Progress);
    return mix(toColor(uv), fromColor(uv), smoothstep(edge, edge + smoothness, a));
}
