/*
 * Lets a custom widget expose virtual child views to accessibility services; subclasses override
 * the four hooks. The no-argument constructor builds a framework AccessibilityNodeProvider that
 * calls back into this instance for each request and converts the returned compat nodes with
 * unwrap. getProvider hands that object to the view. It is typed as Object so the class still
 * loads on API levels that lack AccessibilityNodeProvider.
 */
package app.accessibility;

import android.os.Build;
import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Classe para trabalhar com Elementos genericos para elementos que sao "Virtuais", como por exemplo um Widget customizado.
 */
public class AccessibilityNodeProviderCompat {

    private final Object provider;

    public AccessibilityNodeProviderCompat() {
        // API 19 and up get the variant that also answers focus queries, and API 16 to 18 get the
        // base one. Older releases get null, since the framework provider class only exists from
        // API 16.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            provider = new Api19NodeProvider(this);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            provider = new LegacyNodeProvider(this);
        } else {
            provider = null;
        }
    }

    /**
     * Keeps the given object as it is, so this instance's hooks run only if that object calls them
     * itself.
     */
    public AccessibilityNodeProviderCompat(Object provider) {
        this.provider = provider;
    }

    /**
     * The default hooks answer nothing (null or false), and subclasses override them to describe
     * and act on their virtual views.
     */
    public AccessibilityNodeInfoCompat createVirtualNode(int virtualViewId) {
        return null;
    }

    public List<AccessibilityNodeInfoCompat> findVirtualNodesByText(String text, int virtualViewId) {
        return null;
    }

    public boolean performVirtualAction(int virtualViewId, int action, Bundle arguments) {
        return false;
    }

    public AccessibilityNodeInfoCompat findFocusedVirtualNode(int virtualViewId) {
        return null;
    }

    public Object getProvider() {
        return provider;
    }

    static class LegacyNodeProvider extends AccessibilityNodeProvider {

        final AccessibilityNodeProviderCompat host;

        LegacyNodeProvider(AccessibilityNodeProviderCompat host) {
            this.host = host;
        }

        @Override
        public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
            AccessibilityNodeInfoCompat virtualNode = host.createVirtualNode(virtualViewId);
            if (virtualNode == null) {
                return null;
            }

            return virtualNode.unwrap();
        }

        @Override
        public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text, int virtualViewId) {
            List<AccessibilityNodeInfoCompat> nodes = host.findVirtualNodesByText(text, virtualViewId);
            // A null list from the hook stays null; otherwise each node is unwrapped and kept in
            // the same order.
            if (nodes == null) {
                return null;
            }

            List<AccessibilityNodeInfo> infos = new ArrayList<>();
            int size = nodes.size();

            for (int i = 0; i < size; i++) {
                AccessibilityNodeInfoCompat virtualNode = nodes.get(i);
                infos.add(virtualNode.unwrap());
            }

            return infos;
        }

        @Override
        public boolean performAction(int virtualViewId, int action, Bundle arguments) {
            return host.performVirtualAction(virtualViewId, action, arguments);
        }
    }

    static class Api19NodeProvider extends LegacyNodeProvider {

        Api19NodeProvider(AccessibilityNodeProviderCompat host) {
            super(host);
        }

        @Override
        public AccessibilityNodeInfo findFocus(int focus) {
            // Forwards the framework's focus argument unchanged, and a null result means no
            // focused virtual node.
            AccessibilityNodeInfoCompat virtualNode = host.findFocusedVirtualNode(focus);
            if (virtualNode == null) {
                return null;
            }
            return virtualNode.unwrap();
        }

    }
}
