// The new photo is drawn down from the top.
vec4 transitionColor(vec2 uv) {
    return uv.y < u_Progress ? toColor(uv) : fromColor(uv);
}
