/*
 * Bundles an Android View with its own child list, scroll state and painter, each created new for
 * every holder, together with the RouteScreen given at construction.
 */
package com.braririx.yabs;

import android.view.View;

import java.util.ArrayList;

public class ViewHolder {

    public ArrayList children;
    public ScrollState scroll;
    public Painter painter;
    public View view;
    final RouteScreen context;

    public ViewHolder(RouteScreen context) {
        this.context = context;

        this.painter = new Painter();
        this.children = new ArrayList();
        this.scroll = new ScrollState();
    }

}
