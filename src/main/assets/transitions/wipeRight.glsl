// The new photo is drawn in from the left towards the right.
vec4 transitionColor(vec2 uv) {
    return uv.x < u_Progress ? toColor(uv) : fromColor(uv);
}
