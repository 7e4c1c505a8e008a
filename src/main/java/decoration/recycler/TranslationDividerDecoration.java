/*
 * During item animations, fills the vertical gap left by children moved with translationY by
 * stretching the divider drawable across the full width. The last child moved up and the first
 * child moved down mark the gap's edges. Drawing happens in onDraw before super.onDraw. The
 * initialized flag is only set and reset.
 */
package decoration.recycler;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * While item animations run, fills the gap between translated children with the divider, then
 * calls super.onDraw.
 */
public class TranslationDividerDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;
    private boolean initialized;

    public TranslationDividerDecoration(Drawable divider) {
        this.divider = divider;
    }

    private void initialize() {
        initialized = true;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

        if (!initialized){
            initialize();
        }

        if (parent.getItemAnimator().isRunning()) {

            // initialize variables
            int dividerLeft, dividerTop, dividerRight, dividerBottom;
            int recyclerWidth = parent.getWidth();

            View above = null;
            View under = null;

            // get child views
            int lmChildCount = parent.getLayoutManager().getChildCount();
            // Scans children in layout-manager order: above ends as the last child with negative
            // translation and under as the first with positive translation. Children with zero
            // translation are ignored.
            for (int i = 0; i < lmChildCount; i++) {
                View view =  parent.getLayoutManager().getChildAt(i);
                if (view.getTranslationY() < 0){
                    above = view;
                }else if (view.getTranslationY() > 0){
                    if (under == null){
                        under = view;
                    }
                }
            }

            // draw divider above and under of current view
            // that item will be remove. "view"
            if (above != null && under != null ) {

                dividerLeft = 0;
                // Spans from the translated bottom of above to the translated top of under. For
                // example, a bottom of 300 with translation -100 and a top of 500 with translation
                // 50 give bounds from 200 to 550.
                dividerTop = above.getBottom() + (int) above.getTranslationY();
                dividerRight = recyclerWidth;
                dividerBottom = under.getTop() + (int) under.getTranslationY();
                //draw middle divider

            }else if( above != null ) {
                //Draw divider above
                dividerLeft = 0;
                dividerTop = above.getBottom() + (int) above.getTranslationY();
                dividerRight = recyclerWidth;
                // Only a child moved up: spans its translated bottom to its layout bottom, for
                // example 200 to 300 for a bottom of 300 with translation -100.
                dividerBottom = above.getBottom() ;
            }else if(under != null) {
                // draw divider under
                dividerLeft = 0;
                dividerTop = under.getTop();
                dividerRight = recyclerWidth;
                // Only a child moved down: spans its layout top to its translated top, for example
                // 300 to 420 for a top of 300 with translation 120.
                dividerBottom = under.getTop() + (int) under.getTranslationY() ;
            }else{
                // there is not divider
                dividerLeft = 0;
                // No translated child: the bounds collapse to zero height at the top of the list.
                dividerTop = 0;
                dividerRight = recyclerWidth;
                dividerBottom = 0;
            }
            divider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
            divider.draw(c);

        }
        super.onDraw(c, parent, state);
    }

    public void setDivider(Drawable divider) {
        this.divider = divider;
        // Clearing the flag only makes the next onDraw call initialize again, which sets the flag.
        this.initialized = false;
    }
}
