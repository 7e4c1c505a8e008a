package app.view;

import java.util.ArrayList;

/**
 * Holds a node's bounds plus one ChildState per handle the node had at construction, so the node
 * can be put back later with restore.
 */
public class ViewStateSnapshot {

    private int left;
    private int top;
    private int right;
    private int bottom;

    private ArrayList<ChildState> childStates = new ArrayList<>();


    public ViewStateSnapshot(LayoutNode view) {

        left = view.getLeft();
        top = view.getTop();
        right = view.getRight();
        bottom = view.getBottom();

        ArrayList<NodeHandle> boundReferences = view.getHandles();
        // The list of handles is fixed here; save and restore only revisit these, never handles
        // added to the node afterwards.
        for (int i = 0, size = boundReferences.size(); i < size; ++i) {

            NodeHandle handle = boundReferences.get(i);
            childStates.add(new ChildState(handle));
        }
    }


    public void restore(LayoutNode view) {

        view.setLeft(left);
        view.setTop(top);
        view.setRight(right);
        view.setBottom(bottom);

        for (int i = 0, size = childStates.size(); i < size; ++i) {

            childStates.get(i).restore(view);
        }
    }


    /**
     * Updates the stored bounds and each captured handle in place; no ChildState is added or
     * removed.
     */
    public void save(LayoutNode view) {

        left = view.getLeft();
        top = view.getTop();
        right = view.getRight();
        bottom = view.getBottom();

        for (int i = 0, size = childStates.size(); i < size; ++i) {

            childStates.get(i).refresh(view);
        }
    }


    static class ChildState {

        private NodeHandle source;

        private NodeHandle current;
        private int index;
        private NodeHandle.ReferenceType referenceType;
        private int order;

        // constructors


        public ChildState(NodeHandle source) {

            this.source = source;

            current = source.getCurrent();

            index = source.getIndex();
            referenceType = source.getReferenceType();
            order = source.getOrder();
        }


        public void restore(LayoutNode view) {

            // The handle is found again by id on the node passed in, so the values are applied to
            // that node's current handle.
            NodeHandle handle = view.findHandle(source.getId());
            handle.apply(current, index, referenceType, order);
        }


        public void refresh(LayoutNode view) {

            // A handle no longer found by id resets the state to null current, zero index and
            // order, and STRONG.
            source = view.findHandle(source.getId());

            if (source != null) {

                current = source.getCurrent();

                index = source.getIndex();
                referenceType = source.getReferenceType();
                order = source.getOrder();

            } else {

                current = null;
                index = 0;
                referenceType = NodeHandle.ReferenceType.STRONG;
                order = 0;
            }
        }
    }
}
