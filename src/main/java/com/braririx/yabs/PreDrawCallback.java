/*
 * One-shot pre-draw listener that hands a route, index and payload to its owner screen when the
 * view is about to draw.
 */
package com.braririx.yabs;

import android.view.View;
import android.view.ViewTreeObserver;

class PreDrawCallback implements ViewTreeObserver.OnPreDrawListener {

    final RouteScreen owner;
    final View view;
    final ViewHolder route;
    final int index;
    final Object payload;

    PreDrawCallback(RouteScreen owner, View view, ViewHolder route, int index, Object payload) {
        this.owner = owner;
        this.view = view;
        this.route = route;
        this.index = index;
        this.payload = payload;
    }

    @Override
    public boolean onPreDraw() {
        // Unregister this listener before invoking
        ViewTreeObserver obs = view.getViewTreeObserver();
        obs.removeOnPreDrawListener(this);
        owner.handlePreDraw(route, index, payload);
        // Returning true lets this frame's drawing proceed.
        return true;
    }
}
