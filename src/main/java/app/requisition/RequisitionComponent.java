package app.requisition;

/**
 * Fills the presenter and file picker of a request details screen.
 */
public interface RequisitionComponent {

    void inject(RequisitionFragment fragment);
}
