package listeners;

public interface OnImageClickListener {
    /**
     * The image at this position was tapped.
     */
    void onItemClick(int position);
}
