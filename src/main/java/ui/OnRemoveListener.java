package ui;

public interface OnRemoveListener {
    /**
     * The remove button of the item at this position was tapped.
     */
    void onRemove(int position);
}
