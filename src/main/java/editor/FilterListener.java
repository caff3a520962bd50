package editor;

/** Told which colour filter (an index of FilterPicker.NAMES) was picked. */
public interface FilterListener {
    void onFilterSelected(int filterIndex);
}
