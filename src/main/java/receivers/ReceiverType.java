/*
 * Value type pairing a name string resource, a drawable resource, a numeric type and an optional
 * translated name, built through the companion's create. create maps type 0 to the class resources
 * and class translation. Every other value, including 1 and negatives, gets the student resources
 * and student translation, but the given type number is kept. equals and hashCode cover all four
 * fields, and the translation is compared in a null-tolerant way.
 */
package receivers;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.Translations;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ReceiverType {
    /**
     * Shared companion instance. The null marker it receives is ignored.
     */
    public static final ReceiverTypeCompanion  Companion
            = new ReceiverTypeCompanion(null);
    private final int type;
    private final int nameRes;
    private final int drawableRes;
    private final String nameTranslation;

    public ReceiverType(int nameRes, int drawableRes, int type,
                        String nameTranslation) {
        this.nameRes = nameRes;
        this.drawableRes = drawableRes;
        this.type = type;
        this.nameTranslation = nameTranslation;
    }

    public final int getNameRes() {
        return this.nameRes;
    }

    public final int getDrawableRes() {
        return this.drawableRes;
    }

    public final int getType() {
        return this.type;
    }

    public final String getNameTranslation() {
        return this.nameTranslation;
    }

    public boolean equals(Object object) {
        if (this == object)
            return true;
        if (!(object instanceof ReceiverType))
            return false;
        ReceiverType other = (ReceiverType) object;
        if (nameRes != other.nameRes)
            return false;
        if (drawableRes != other.drawableRes)
            return false;
        if (type != other.type)
            return false;
        // areEqual treats two nulls as equal and otherwise calls equals.
        if (!Intrinsics.areEqual(nameTranslation, other.nameTranslation))
            return false;
        return true;
    }

    /**
     * Combines the fields with multiplier 31 and int overflow. For example, nameRes 1, drawableRes
     * 2, type 3 and a null translation give ((1*31+2)*31+3)*31 = 31806.
     */
    public int hashCode() {
        int i = nameRes;
        i = i * 31 + drawableRes;
        i = (i * 31 + type) * 31;
        String titleStr = nameTranslation;
        return i + (titleStr != null ? titleStr.hashCode() : 0);
    }

    public String toString() {
        return "ReceiverType(nameRes=" + nameRes
                + ", drawableRes=" + drawableRes
                + ", type=" + type
                + ", nameTranslation=" + nameTranslation + ")";
    }

    public static final class ReceiverTypeCompanion {

        private ReceiverTypeCompanion() {
        }

        /**
         * Marker constructor that only runs the private one, so Companion can be built from
         * outside the nested class.
         */
        public ReceiverTypeCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
        public final ReceiverType create(int type, Translations translations) {
            ReceiverType receiverType;
            switch (type) {
                // A null translations argument leaves nameTranslation null, and then only the
                // string resource names the entry.
                case 0:
                    receiverType = new ReceiverType(
                            R.string.choose_receiver_class, R.drawable.ic_choose_receiver_class_white_36dp, type,
                            translations != null ? translations.getClassFieldName() : null);
                break;
                case 1:
                    receiverType = new ReceiverType(
                            R.string.choose_receiver_student, R.drawable.ic_choose_receiver_student_white_36dp, type,
                            translations != null ? translations.getStudentFieldName() : null);
                break;
                // Any type other than 0 or 1 gets the same resources as case 1 but keeps its own
                // type number, so it never equals a type-1 instance.
                default:
                    receiverType = new ReceiverType(
                            R.string.choose_receiver_student, R.drawable.ic_choose_receiver_student_white_36dp, type,
                            translations != null ? translations.getStudentFieldName() : null);
                    break;
            }
            return receiverType;
        }
    }
}
