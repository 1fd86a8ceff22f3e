package animator;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * The stencil lists' item animator (RecyclerViewUtils): rows fade in and out and move, 300 ms each.
 */
public class ListItemAnimator extends DefaultItemAnimator {

    public ListItemAnimator() {
        setAddDuration(300L);
        setRemoveDuration(300L);
        setMoveDuration(300L);
        setChangeDuration(300L);
    }
}
