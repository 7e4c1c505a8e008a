/*
 * ItemTouchHelper callback that allows only left swipes and no dragging. The listener decides per
 * item whether a swipe may start and receives the layout position once the swipe completes. While
 * the item is drawn, the background fills the strip uncovered by the horizontal shift. The icon
 * sits at a fixed margin from the right edge, centred vertically. Only then does super.onChildDraw
 * apply the item's translation.
 */
package decoration.recycler;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Swipe-left callback. The listener decides per position whether swiping is allowed and receives
 * the swipe. It must be non-null, because onSwiped, getSwipeDirs and onChildDraw all dereference it through the listener
 * calls.
 */
public class SwipeDeleteCallback  extends ItemTouchHelper.SimpleCallback {

    public interface SwipeCallbackListener{
        void onItemSwiped(int position);
        boolean isSwipeable(int position);
    }

    private Drawable icon;
    private Drawable background;
    private int iconMargin;
    private boolean initialized;
    private SwipeCallbackListener listener;

    public SwipeDeleteCallback(Drawable background, Drawable icon, SwipeCallbackListener listener) {
        // Drag directions are 0 and swipe directions are LEFT; getSwipeDirs falls back to this
        // LEFT value.
        super(0, ItemTouchHelper.LEFT);
        this.listener = listener;
        this.background = background;
        this.icon = icon;
    }


    private void initIconMargin() {
        // The margin is in pixels and is set lazily on the first draw; setIcon clears the flag, so
        // it is assigned again on the next draw.
        iconMargin = 40;
        initialized = true;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        listener.onItemSwiped(viewHolder.getLayoutPosition());

    }

    @Override
    public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        // Returning 0 blocks the swipe for this holder only; other holders still swipe left.
        if(!listener.isSwipeable(viewHolder.getLayoutPosition())) return 0;

        return super.getSwipeDirs(recyclerView, viewHolder);
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
        this.initialized = false;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        View itemView = viewHolder.itemView;

        // get position
        int position = viewHolder.getLayoutPosition();

        // Returns before super.onChildDraw, so nothing is drawn and no translation is applied for
        // a holder without a position.
        if (position == RecyclerView.NO_POSITION){
            return;
        }

        if (!initialized) {
            initIconMargin();
        }

        // dX is negative while swiping left, so the left bound sits inside the item. For a right
        // edge at 1080 and dX of -300, the background spans 780 to 1080; at dX 0 its width is
        // zero.
        background.setBounds(itemView.getRight() + (int) dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());

        background.draw(c);

        int itemHeight = itemView.getBottom() - itemView.getTop();
        int intrinsicWidth = icon.getIntrinsicWidth();
        int intrinsicHeight = icon.getIntrinsicHeight();
        int left = itemView.getRight() - iconMargin - intrinsicWidth;
        int right = itemView.getRight() - iconMargin;
        // Centres the icon vertically: an item height of 200 and an icon height of 48 give a top
        // 76 pixels below the item top. The icon is drawn at any dX, even 0.
        int top = itemView.getTop() + (itemHeight - intrinsicHeight) / 2;
        int bottom = top + intrinsicHeight;

        icon.setBounds(left, top, right, bottom);
        icon.draw(c);

        // Custom drawing is issued before super.onChildDraw.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
