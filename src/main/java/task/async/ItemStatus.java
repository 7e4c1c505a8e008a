/*
 * Three status constants; reordering them changes their ordinal() values and compareTo results.
 */
package task.async;

public enum ItemStatus {

    PENDENCIA,

    MARCADA,

    ARQUIVADA,

}
