package decoration.recycler;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the theme's list divider between items of a RecyclerView laid out by a
 * LinearLayoutManager. Orientation is read from the layout manager once and then cached.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Corresponding to vertical list with horizontal divider, with height equal to the
     * drawable's intrinsic height.
     */
    public static final int VERTICAL_LIST = 1;

    /**
     * -1 means not resolved yet. Once set it is never read again, so a later orientation change on
     * the layout manager is not picked up.
     */
    int orientation = -1;

    private Drawable divider;

    //Enable or disable the drawing of the first item divider
    private boolean drawFirstItem = false;

    //Enable or disable the drawing of last divider item
    private boolean drawLastDivider = false;



    public DividerItemDecoration(Context context, AttributeSet attrs) {
        // If the theme defines no listDivider, divider stays null, and the decoration adds no
        // offsets and draws nothing.
        final TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
    }

    // get orientation if recycler is list or grid
    private int resolveOrientation(RecyclerView parent) {

        //return cached orientation if it is already resolved
        if (orientation != -1 ) return orientation;

        //Get the orientation from layoutManager
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            orientation = ((LinearLayoutManager) parent.getLayoutManager()).getOrientation();
        } else {
            // Any other layout manager throws on the first offset or draw pass.
            throw new IllegalStateException("DividerItemDecoration can only be used with a LinearLayoutManager.");
        }

        return orientation;

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // we don't want the divider to be drawn if the Drawable is null, so let's return early.
        if (divider == null) {
            return;
        }

        // skip views without a position and, unless enabled, the first item
        final int itemPosition = parent.getChildAdapterPosition(view);
        if (itemPosition == RecyclerView.NO_POSITION || (itemPosition == 0 && !drawFirstItem)) {
            return;
        }

        // if get the orientation from layoutManager
        if (orientation == -1) {
            resolveOrientation(parent);
        }

        // set size of divider for each view
        if (orientation == VERTICAL_LIST) {

            // The offset goes above the item, which is where onDrawOver draws the divider (child top minus
            // top margin minus size).
            outRect.top = divider.getIntrinsicHeight();

            // Only the item at state.getItemCount() - 1 gets extra space after it, for the trailing divider.
            if (drawLastDivider && (itemPosition == (state.getItemCount() - 1))){
                outRect.bottom = outRect.top;
            }

        }else {

            outRect.left = divider.getIntrinsicWidth();

            if (drawLastDivider && (itemPosition == (state.getItemCount() - 1))){
                outRect.right = outRect.left;
            }
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {

        // we don't want the divider to be drawn if the Drawable is null
        if (divider == null) {
            super.onDrawOver(canvas, parent, state);
            return;
        }

        // if get the orientation from layoutManager
        int resolvedOrientation = orientation;
        if (resolvedOrientation == -1) {
            resolvedOrientation = resolveOrientation(parent);
        }

        final int childCount = parent.getChildCount();

        int left = 0;
        int right = 0;
        int top = 0;
        int bottom = 0;
        int size = 0;

        if (resolvedOrientation == VERTICAL_LIST) {
            size = divider.getIntrinsicHeight();
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();

        } else { //HORIZONTAL_LIST
            size = divider.getIntrinsicWidth();
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();

        }

        // skip the first item unless its divider is enabled
        int divIndex = drawFirstItem ? 0 : 1;

        // make divider for each item
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) < divIndex) {
                continue;
            }
            final RecyclerView.LayoutParams pos = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (resolvedOrientation == RecyclerView.HORIZONTAL) {
                left = child.getLeft() - pos.leftMargin - size;
                right = left + size;
            } else { //VERTICAL_LIST
                // The divider sits in the gap above the child. With top 200, topMargin 8 and size
                // 2 it spans 190..192.
                top = child.getTop() - pos.topMargin - size;
                bottom = top + size;
            }
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }

        //draw divider for the last item
        if (drawLastDivider && childCount > 0) {
            // Drawn only when the last attached child is item state.getItemCount() - 1, just past its bottom
            // or right margin.
            final View child = parent.getChildAt(childCount - 1);
            if (parent.getChildAdapterPosition(child) == state.getItemCount() - 1) {

                final RecyclerView.LayoutParams pos = (RecyclerView.LayoutParams) child.getLayoutParams();
                if (resolvedOrientation == RecyclerView.HORIZONTAL) {
                    left = child.getRight() + pos.rightMargin;
                    right = left + size;
                } else { //VERTICAL_LIST
                    top = child.getBottom() + pos.bottomMargin;
                    bottom = top + size;
                }

                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
        }
    }

}
