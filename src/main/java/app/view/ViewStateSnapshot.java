/*
 * Captures a widget's x, y, width and height together with one ChildState for each anchor, and can
 * later write them back or refresh them from a widget. The constructor fixes how many ChildState
 * entries exist. save refreshes those entries by anchor type without adding or removing any, and
 * restore reconnects each anchor on the target widget to the saved target, margin, strength and
 * creator.
 */
package app.view;

import androidx.constraintlayout.solver.widgets.ConstraintAnchor;
import androidx.constraintlayout.solver.widgets.ConstraintWidget;

import java.util.ArrayList;

public class ViewStateSnapshot {

    private int left;
    private int top;
    private int right;
    private int bottom;

    private ArrayList<ChildState> childStates = new ArrayList<>();


    public ViewStateSnapshot(ConstraintWidget view) {

        left = view.getX();
        top = view.getY();
        // right and bottom hold the width and height, not edge coordinates.
        right = view.getWidth();
        bottom = view.getHeight();

        ArrayList<ConstraintAnchor> boundReferences = view.getAnchors();
        for (int i = 0, size = boundReferences.size(); i < size; ++i) {

            ConstraintAnchor handle = boundReferences.get(i);
            childStates.add(new ChildState(handle));
        }
    }


    public void restore(ConstraintWidget view) {

        view.setX(left);
        view.setY(top);
        // setWidth and setHeight receive the stored width and height.
        view.setWidth(right);
        view.setHeight(bottom);

        for (int i = 0, size = childStates.size(); i < size; ++i) {

            childStates.get(i).restore(view);
        }
    }


    public void save(ConstraintWidget view) {

        left = view.getX();
        top = view.getY();
        right = view.getWidth();
        bottom = view.getHeight();

        // Anchors the widget gained after construction are not captured, because only the existing
        // entries are refreshed.
        for (int i = 0, size = childStates.size(); i < size; ++i) {

            childStates.get(i).refresh(view);
        }
    }


    static class ChildState {

        /**
         * This is the anchor the entry describes, and only its type is used when restoring.
         */
        private ConstraintAnchor source;

        private ConstraintAnchor current;
        private int index;
        private ConstraintAnchor.Strength referenceType;
        private int order;

        // constructors


        public ChildState(ConstraintAnchor source) {

            this.source = source;

            current = source.getTarget();

            index = source.getMargin();
            referenceType = source.getStrength();
            order = source.getConnectionCreator();
        }


        public void restore(ConstraintWidget view) {

            // Anchors are matched by type, so a snapshot can be restored onto another widget that
            // has the same anchor types.
            ConstraintAnchor handle = view.getAnchor(source.getType());
            handle.connect(current, index, referenceType, order);
        }


        public void refresh(ConstraintWidget view) {

            // source is replaced by the widget's anchor of the same type. If the widget has no
            // such anchor, the saved connection falls back to no target, margin 0, STRONG strength
            // and creator 0.
            source = view.getAnchor(source.getType());

            if (source != null) {

                current = source.getTarget();

                index = source.getMargin();
                referenceType = source.getStrength();
                order = source.getConnectionCreator();

            } else {

                current = null;
                index = 0;
                referenceType = ConstraintAnchor.Strength.STRONG;
                order = 0;
            }
        }
    }
}
