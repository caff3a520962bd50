// The new photo is drawn in from the right towards the left.
vec4 transitionColor(vec2 uv) {
    return uv.x > 1.0 - u_Progress ? toColor(uv) : fromColor(uv);
}
