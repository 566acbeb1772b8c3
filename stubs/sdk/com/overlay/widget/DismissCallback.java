// Stand-in for an overlay widget library's callback (the obfuscated original isn't served).
package com.overlay.widget;

/** Dismisses the overlay it belongs to. */
public interface DismissCallback {
    void dismiss();
}
