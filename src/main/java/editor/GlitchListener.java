package editor;

/** A glitch is held from onGlitchStart to onGlitchEnd (ids of GlitchType). */
public interface GlitchListener {
    void onGlitchStart(int glitchId);

    /** speed: how fast the finger moved while held, in dp per 100 ms (a scroll of the list is fast). */
    void onGlitchEnd(int glitchId, float speed);
}
