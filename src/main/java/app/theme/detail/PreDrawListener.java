/*
 * Delays loading an item's bitmap until its view is about to draw. It then asks the owning
 * ThemeListAdapter to load the bitmap with the saved index and payload.
 */
package app.theme.detail;

import android.view.View;
import android.view.ViewTreeObserver;

class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final View view;
    final ThemeListAdapter.ThemeItem item;
    final int index;
    final Object payload;
    final ThemeListAdapter owner;

    PreDrawListener(ThemeListAdapter owner, View view,
                    ThemeListAdapter.ThemeItem item, int index, Object payload) {
        this.owner = owner;
        this.view = view;
        this.item = item;
        this.index = index;
        this.payload = payload;
    }

    @Override
    public boolean onPreDraw() {
        // The listener removes itself first, so the load runs once and not on every later frame.
        view.getViewTreeObserver().removeOnPreDrawListener(this);

        owner.loadBitmap(item, index,
                payload);
        // Returning true lets the current draw proceed.
        return true;
    }
}
