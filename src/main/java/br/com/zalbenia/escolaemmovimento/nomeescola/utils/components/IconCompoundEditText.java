package br.com.zalbenia.escolaemmovimento.nomeescola.utils.components;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Text field of the login forms; its icon is set as a compound drawable in the layout.
 */
public class IconCompoundEditText extends AppCompatEditText {

    public IconCompoundEditText(Context context) {
        super(context);
    }

    public IconCompoundEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconCompoundEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
