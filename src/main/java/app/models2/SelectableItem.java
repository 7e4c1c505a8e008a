package app.models2;

/**
 * Row of a selection list. The _SelItem suffix keeps these methods apart from the model's own
 * getters of the same names.
 */
public interface SelectableItem {

    String getId_SelItem();

    String getTitle_SelItem();

    String getDescription_SelItem();

    String getImageUrl_SelItem();

    boolean isSelected_SelItem();

    void setSelected_SelItem(boolean selected);
}
