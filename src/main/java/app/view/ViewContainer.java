package app.view;

import app.render.RenderState;

import java.util.ArrayList;

public class ViewContainer extends LayoutNode {


    protected ArrayList<LayoutNode> children = new ArrayList<>();

    /**
     * Lays out this level first, then recurses into every child container, nested screens
     * included.
     */
    public void layoutTree() {

        layoutChildren();

        if (this.children == null) return;

        for (int i = 0, size = children.size(); i < size; i++) {

            LayoutNode child = children.get(i);

            if (child instanceof ViewContainer) {

                ((ViewContainer) child).layoutTree();

            }
        }

    }


    @Override
    public void layoutChildren() {

        super.layoutChildren();

        if (this.children == null) return;

        for (int i = 0, size = children.size(); i < size; i++) {

            LayoutNode child = children.get(i);

            // Children start at this container's outer origin here, while setPosition places them
            // at the inner origin.
            child.setPosition(getX(), getY());

            // nested screens are not laid out from here
            if (!(child instanceof ScreenNode)) child.layoutChildren();
        }
    }


    /**
     * Walks to the root and keeps overwriting the match, so the outermost ScreenNode on the path
     * wins, this node included; null if there is none.
     */
    public ScreenNode findScreen() {

        ScreenNode screen = null;

        LayoutNode node = this.getParent();

        if (this instanceof ScreenNode) {

            screen = (ScreenNode) this;
        }

        while (node != null) {
            LayoutNode parent = node.getParent();
            if (node instanceof ScreenNode) screen = (ScreenNode) node;

            node = parent;
        }

        return screen;
    }


    public void addChild(LayoutNode child) {

        children.add(child);

        // The child is appended before leaving its old parent, and removeChild clears the parent,
        // so setParent must come last; the old parent is cast to ViewContainer.
        if (child.getParent() != null)
            ((ViewContainer) child.getParent()).removeChild(child);

        child.setParent(this);
    }




    @Override
    public void setPosition(int x, int y) {

        super.setPosition(x, y);

        for (int i = 0, size = children.size(); i < size; i++) {

            LayoutNode child = children.get(i);
            child.setPosition(getInnerX(), getInnerY());
        }
    }


    @Override
    public void render(RenderState state) {

        super.render(state);

        for (int i = 0, size = children.size(); i < size; i++) {

            LayoutNode child = children.get(i);
            child.render(state);
        }
    }

    public void removeChild(LayoutNode node) {

        children.remove(node);
        node.setParent(null);
    }


    /**
     * Parents of the removed children are left as they were.
     */
    public void removeAllChildren() {

        children.clear();
    }


    @Override
    public void clearChildren() {

        children.clear();

        super.clearChildren();
    }


}
