package br.com.zalbenia.escolaemmovimento.nomeescola.utils.components.button;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Flat action button of the feed rows and of the request options (like, answer, cancel); its text
 * and icon are set in the layout.
 */
public class FeedLikeButton extends AppCompatButton {

    public FeedLikeButton(Context context) {
        super(context);
    }

    public FeedLikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedLikeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
