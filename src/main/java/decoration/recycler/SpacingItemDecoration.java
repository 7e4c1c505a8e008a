/*
 * Gives each RecyclerView child offsets from one spacing value. The bottom always gets the full
 * spacing and the top gets none. In staggered mode, left and right alternate between full and half
 * spacing by odd or even position; otherwise both sides get full spacing. With includeEdge, a
 * second pass replaces all four offsets for staggered items and for views that have no layout
 * position.
 */
package decoration.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration{

    private int spacing;
    private boolean includeEdge;
    private boolean isStaggered;

    public SpacingItemDecoration(int spacing, boolean includeEdge, boolean isStaggered) {
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.isStaggered = isStaggered;
    }

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
        includeEdge = false;
        isStaggered = false;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // getChildLayoutPosition returns NO_POSITION (-1) for a view without a layout position, so
        // position is 0 only in that case; the first item becomes 1, which is odd.
        int position = parent.getChildLayoutPosition(view) + 1; //this makes the first (0) become 1

        int bottom = spacing;
        int left, right;

        if (isStaggered) {

            // Odd positions (first, third, …) get full left and half right spacing. With spacing
            // 10 that is left 10 and right 5; with spacing 5, integer division gives a half of 2.
            boolean staggered = position % 2 != 0;
            right = staggered  ? spacing / 2 : spacing;
            left = staggered ? spacing : spacing / 2;

        } else { //LinearLayoutManager
            left = spacing;
            right = spacing;
        }

        setOffsets(outRect, left, right, bottom, 0);

        if (includeEdge) {

            int bottomLateral;
            int leftLateral, rightLateral, topLateral;

            if (position == 0) { // view without a layout position
                leftLateral = 0;
                rightLateral = 0;
                topLateral = spacing / 2;
                bottomLateral = 0;

            } else if (!isStaggered) {
                // Linear mode returns here with the first offsets, so includeEdge changes nothing
                // for positioned items.
                return;

            } else if (position % 2 == 0) { // item at Right

                rightLateral = spacing;
                topLateral = spacing / 2;
                bottomLateral = spacing / 2;
                leftLateral = spacing / 2;

            } else { // item at Left
                leftLateral = spacing;
                topLateral = spacing / 2;
                bottomLateral = spacing / 2;
                rightLateral = spacing / 2;

            }
            // Overwrites all four sides, so a staggered item's bottom becomes spacing / 2 instead
            // of spacing. For spacing 10 at an even position: left 5, right 10, top 5, bottom 5.
            setOffsets(outRect, leftLateral, rightLateral, bottomLateral, topLateral);
        }

    }

    private void setOffsets(Rect outRect, int left, int right, int bottom, int top) {
        outRect.left = left;
        outRect.right = right;
        outRect.bottom = bottom;
        outRect.top = top;
    }
}
