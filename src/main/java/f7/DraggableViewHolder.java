package f7;

/**
 * Marks a list row that can be dragged to reorder the list; its background is reset when the
 * drag ends.
 */
public interface DraggableViewHolder {
}
