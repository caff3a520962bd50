// Fades to a colour, holds it for the `colorPhase` part of the time, then fades to the new photo.
uniform vec3 color;
uniform float colorPhase;

vec4 transitionColor(vec2 uv) {
    vec4 c = vec4(color, 1.0);
    float edge = max((1.0 - colorPhase) * 0.5, 0.001);
    if (u_Progress < 0.5) {
        return mix(fromColor(uv), c, min(u_Progress / edge, 1.0));
    }
    return mix(c, toColor(uv), max((u_Progress - 1.0 + edge) / edge, 0.0));
}
