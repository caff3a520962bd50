#version 100
#extension GL_OES_EGL_image_external : require
// The glitch editor's filter: one glitch (uType, GlitchType ids; 0 none, 100 the torn VHS frame)
// driven by uPrimary, uSecondary, uRandom and the pattern row, then a colour filter (uFilter).
#ifdef GL_FRAGMENT_PRECISION_HIGH
precision highp float;
#else
precision mediump float;
#endif

varying vec2 vUv;
uniform samplerExternalOES sTexture;
uniform mat4 uTexMatrix;
uniform sampler2D uPattern;
uniform int uType;
uniform int uFilter;
uniform float uPrimary;
uniform float uSecondary;
uniform float uRandom;

const vec3 LUMA = vec3(0.299, 0.587, 0.114);

// The video at p (0..1 across the picture), held inside it.
vec4 frame(vec2 p) {
    p = clamp(p, 0.0, 1.0);
    return texture2D(sTexture, (uTexMatrix * vec4(p, 0.0, 1.0)).xy);
}

// The pattern row at t (wrapping), from -1 to 1.
float pattern(float t) {
    return texture2D(uPattern, vec2(fract(t), 0.5)).r * 2.0 - 1.0;
}

// A pseudo-random value in 0..1 for a cell.
float noise(vec2 cell) {
    return fract(sin(cell.x * 157.31 + cell.y * 311.7) * 24634.6345);
}

// Red and blue taken from either side of p, green from p.
vec3 split(vec2 p, vec2 d) {
    return vec3(frame(p + d).r, frame(p).g, frame(p - d).b);
}

vec3 glitch(vec2 uv) {
    if (uType == 1) {
        // JITTER: bands of rows slide sideways, colours torn apart
        float s = pattern(uv.y) * (0.04 + 0.08 * uPrimary);
        return split(uv + vec2(s, 0.0), vec2(s * 0.4, 0.0));
    }
    if (uType == 3) {
        // LINES: rows at the pattern's spikes shift and turn negative
        float v = pattern(uv.y);
        vec3 c = frame(uv + vec2(v * uPrimary, 0.0)).rgb;
        return mix(c, vec3(1.0) - c, step(0.6, abs(v)));
    }
    if (uType == 4) {
        // LINE_WAVES: rows ripple, the ripple's strength following the pattern
        float s = sin(uv.y * 60.0 + uPrimary * 6.2832) * pattern(uv.y + uSecondary) * 0.03;
        return split(uv + vec2(s, 0.0), vec2(s, 0.0));
    }
    if (uType == 5 || uType == 100) {
        // VHS: a noisy tracking band rolls up the picture over washed-out, lined colour;
        // 100 is the torn frame: the whole picture bends and its colours part further
        float band = 1.0 - smoothstep(0.0, 0.06, abs(uv.y - uPrimary));
        float n = noise(vec2(floor(uv.y * 240.0), floor(uPrimary * 300.0)));
        vec2 p = uv + vec2(band * (n - 0.5) * 0.1, 0.0);
        float part = 0.004;
        if (uType == 100) {
            p.x += 0.02 * sin(uv.y * 18.0 + uPrimary * 40.0);
            part = 0.012;
        }
        vec3 c = split(p, vec2(part, 0.0));
        c = mix(c, vec3(dot(c, LUMA)), 0.3);
        c *= 0.9 + 0.1 * sin(uv.y * 900.0);
        return c + band * n * 0.3;
    }
    if (uType == 7) {
        // SOUL: a growing copy of the picture fades out over it
        vec3 c = frame(uv).rgb;
        vec3 ghost = frame((uv - 0.5) / uPrimary + 0.5).rgb;
        return mix(c, ghost, uSecondary * 2.0);
    }
    if (uType == 8) {
        // HBEAT: the picture swells with the beat and its colours part
        return split((uv - 0.5) / uPrimary + 0.5, vec2((uSecondary - 1.0) * 0.2, 0.0));
    }
    if (uType == 10) {
        // CURVES: a curve runs down the picture and bends its rows
        float s = pattern(uv.y + uPrimary) * 0.05;
        return split(uv + vec2(s, 0.0), vec2(s * 0.5, 0.0));
    }
    if (uType == 11) {
        // CURVES_2: a curve runs across the picture and bends its columns
        float s = pattern(uv.x + uSecondary) * 0.05;
        return split(uv + vec2(0.0, s), vec2(0.0, s * 0.5));
    }
    if (uType == 12) {
        // WHITES: white specks
        vec3 c = frame(uv).rgb;
        float n = noise(floor(uv * 300.0) + uRandom * 50.0);
        return mix(c, vec3(1.0), step(1.0 - uSecondary * (0.3 + uPrimary), n));
    }
    if (uType == 13) {
        // WHITES_2: white streaks along rows
        vec3 c = frame(uv).rgb;
        float row = floor(uv.y * 120.0);
        float streak = step(1.0 - uSecondary * (0.5 + uPrimary), noise(vec2(row, uRandom * 50.0)));
        return mix(c, vec3(1.0), streak * step(0.5, noise(vec2(row, floor(uv.x * 8.0) + uRandom * 10.0))));
    }
    if (uType == 14) {
        // SHAKE: the picture, zoomed in a little, jumps by the random value
        vec2 p = (uv - 0.5) * 0.8 + 0.5 + vec2(uRandom, -0.7 * uRandom);
        return split(p, vec2(uRandom * 0.2, 0.0));
    }
    if (uType == 15) {
        // SHAKE_2: each colour jumps on its own
        vec2 p = (uv - 0.5) * 0.8 + 0.5;
        return vec3(frame(p + vec2(uRandom, 0.0)).r, frame(p + vec2(0.0, uRandom)).g, frame(p - vec2(uRandom)).b);
    }
    if (uType == 16 || uType == 17) {
        // OLD_CINEMA: sepia film with flicker, grain, a scratch and dark corners;
        // 17 is black and white, grainier, and the frame hops
        vec2 p = uv;
        float grain = 0.12;
        if (uType == 17) {
            p.y += uRandom * 0.05;
            grain = 0.25;
        }
        float g = dot(frame(p).rgb, LUMA);
        vec3 c = uType == 16 ? g * vec3(1.08, 0.88, 0.66) : vec3(g);
        c *= 0.9 + uRandom;
        c += (noise(floor(uv * 400.0) + uRandom * 91.0) - 0.5) * grain;
        float scratch = fract(uRandom * 7.31 + 0.5);
        c *= 0.5 + 0.5 * smoothstep(0.0, 0.002, abs(uv.x - scratch));
        return c * (1.0 - 1.2 * dot(uv - 0.5, uv - 0.5));
    }
    if (uType == 18 || uType == 19) {
        // LEAK: warm light (19: magenta) sweeps in from an edge
        vec3 c = frame(uv).rgb;
        vec2 source = uType == 18 ? vec2(uPrimary, 1.0) : vec2(1.0 - uPrimary, 0.0);
        vec3 tint = uType == 18 ? vec3(1.0, 0.55, 0.2) : vec3(0.9, 0.3, 1.0);
        return c + tint * (1.0 - smoothstep(0.0, 0.9, distance(uv, source))) * (0.3 + 0.5 * uPrimary);
    }
    return frame(uv).rgb;
}

// The colour filters, by editor.FilterPicker.NAMES index.
vec3 colour(vec3 c) {
    float g = dot(c, LUMA);
    if (uFilter == 1) return vec3(g);
    if (uFilter == 2) return g * vec3(1.1, 0.9, 0.7);
    if (uFilter == 3) return vec3(1.0) - c;
    if (uFilter == 4) return c * vec3(0.85, 1.0, 1.2);
    if (uFilter == 5) return c * vec3(1.2, 1.0, 0.8);
    if (uFilter == 6) return mix(c, vec3(0.6, 0.55, 0.5), 0.3);
    if (uFilter == 7) return (c - 0.5) * 1.4 + 0.5;
    return c;
}

void main() {
    gl_FragColor = vec4(clamp(colour(clamp(glitch(vUv), 0.0, 1.0)), 0.0, 1.0), 1.0);
}
