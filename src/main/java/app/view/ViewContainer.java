/*
 * A ConstraintWidget that holds child widgets and passes its position down to them. layoutTree
 * updates this node's draw position, which offsets every child, and then recurses into children
 * that are ViewContainers themselves. addChild moves a widget from its previous ViewContainer
 * parent into this one. setOffset, resetSolverVariables and reset pass the call on to the children
 * list or clear it.
 */
package app.view;

import androidx.constraintlayout.solver.Cache;
import androidx.constraintlayout.solver.widgets.ConstraintWidget;
import androidx.constraintlayout.solver.widgets.ConstraintWidgetContainer;

import java.util.ArrayList;

public class ViewContainer extends ConstraintWidget {


    protected ArrayList<ConstraintWidget> children = new ArrayList<>();

    public void layoutTree() {

        updateDrawPosition();

        // This guards against the protected list having been set to null.
        if (this.children == null) return;

        for (int i = 0, size = children.size(); i < size; i++) {

            ConstraintWidget child = children.get(i);

            if (child instanceof ViewContainer) {

                ((ViewContainer) child).layoutTree();

            }
        }

    }


    @Override
    public void updateDrawPosition() {

        super.updateDrawPosition();

        if (this.children == null) return;

        for (int i = 0, size = children.size(); i < size; i++) {

            ConstraintWidget child = children.get(i);

            // Here children are offset by this node's draw position, whereas setOffset offsets
            // them by the root position.
            child.setOffset(getDrawX(), getDrawY());

            // nested screens are not laid out from here
            if (!(child instanceof ConstraintWidgetContainer)) child.updateDrawPosition();
        }
    }


    /**
     * Walks to the root and keeps overwriting the match, so the outermost ConstraintWidgetContainer on the path
     * wins, this node included; null if there is none.
     */
    public ConstraintWidgetContainer findScreen() {

        ConstraintWidgetContainer screen = null;

        ConstraintWidget node = this.getParent();

        if ((ConstraintWidget) this instanceof ConstraintWidgetContainer) {

            screen = (ConstraintWidgetContainer) (ConstraintWidget) this;
        }

        while (node != null) {
            ConstraintWidget parent = node.getParent();
            if (node instanceof ConstraintWidgetContainer) screen = (ConstraintWidgetContainer) node;

            node = parent;
        }

        return screen;
    }


    public void addChild(ConstraintWidget child) {

        // Re-adding a child this container already holds moves it to the end of the list: the
        // append happens first, and removeChild then removes the earlier entry, which is the first
        // match.
        children.add(child);

        // Precondition: a child that already has a parent must have a ViewContainer as that
        // parent, because of this cast.
        if (child.getParent() != null)
            ((ViewContainer) child.getParent()).removeChild(child);

        // The parent is set last, because removeChild clears it.
        child.setParent(this);
    }




    @Override
    public void setOffset(int x, int y) {

        super.setOffset(x, y);

        for (int i = 0, size = children.size(); i < size; i++) {

            ConstraintWidget child = children.get(i);
            // A child ViewContainer passes the call on again, so the offset reaches every nested
            // level.
            child.setOffset(getRootX(), getRootY());
        }
    }


    @Override
    public void resetSolverVariables(Cache state) {

        super.resetSolverVariables(state);

        for (int i = 0, size = children.size(); i < size; i++) {

            ConstraintWidget child = children.get(i);
            // A child that is a ViewContainer forwards the reset, so the whole subtree is reset.
            child.resetSolverVariables(state);
        }
    }

    public void removeChild(ConstraintWidget node) {

        children.remove(node);
        // The parent is cleared even when the node was not in this list.
        node.setParent(null);
    }


    public void removeAllChildren() {

        // Unlike removeChild, this leaves each child's parent reference unchanged.
        children.clear();
    }


    @Override
    public void reset() {

        // Children are dropped before the base reset, and their parent links are left as they
        // were.
        children.clear();

        super.reset();
    }


}
