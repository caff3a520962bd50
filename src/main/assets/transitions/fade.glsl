// Plain cross-fade.
vec4 transitionColor(vec2 uv) {
    return mix(fromColor(uv), toColor(uv), u_Progress);
}
