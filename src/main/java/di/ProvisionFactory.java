package di;

/**
 * Marks the static provision wrappers of a module (one static provide method each, no instance
 * state).
 */
public interface ProvisionFactory {
}
