package app.accessibility;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * Trecho de texto clicável que, ao receber o clique, repassa a ação de acessibilidade ao nó virtual,
 * informando o id do trecho clicado.
 */
public final class AccessibilityClickableSpan extends ClickableSpan {

    private final int spanId;

    private final AccessibilityNodeInfoCompat host;

    private final int action;

    public AccessibilityClickableSpan(int spanId, AccessibilityNodeInfoCompat host, int action) {
        this.spanId = spanId;
        this.host = host;
        this.action = action;
    }

    @Override
    public void onClick(View widget) {
        Bundle bundle = new Bundle();
        // The id goes under this key so the host's action handler can tell which span in the text
        // was clicked.
        bundle.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", spanId);
        host.performAction(action, bundle);
    }
}
