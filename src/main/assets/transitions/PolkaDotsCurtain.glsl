// A grid of `dots` dots per row opens, the dots nearest `center` first.
uniform float dots;
uniform vec2 center;

vec4 transitionColor(vec2 uv) {
    vec2 cell = fract(uv * dots) - 0.5;
    float radius = (u_Progress * 2.0 - distance(uv, center)) * 1.3;
    return length(cell) < radius ? toColor(uv) : fromColor(uv);
}
