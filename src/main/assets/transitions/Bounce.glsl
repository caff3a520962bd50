// The new photo drops in from the top and bounces on the bottom edge, with a shadow under it.
uniform vec4 shadow_colour;
uniform float shadow_height;
uniform float bounces;

vec4 transitionColor(vec2 uv) {
    float p = u_Progress;
    // how far the falling photo is lifted: the bounces get lower until it rests
    float lift = abs(cos(p * p * 3.14159 * (bounces + 0.5))) * (1.0 - p);
    float edge = 1.0 - lift;    // its bottom edge on screen
    if (uv.y < edge) {
        return toColor(vec2(uv.x, uv.y + lift));
    }
    float s = (uv.y - edge) / max(shadow_height, 0.001);
    float shade = shadow_colour.a * (1.0 - lift) * max(1.0 - s, 0.0);
    return vec4(mix(fromColor(uv).rgb, shadow_colour.rgb, shade), 1.0);
}
