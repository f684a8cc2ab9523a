/*
 * Plugin that registers itself for target, release and tick events when attached. onTarget picks
 * the current component, each tick pushes every touch body toward it, and onRemoved drops it.
 * current is the only state the callbacks share, and one Vector2 is reused as scratch.
 */
package com.braririx.yabs;

import java.util.List;

/**
 * Pulls all touches toward the one targeted component; at most one component is active at a time.
 */
@SuppressWarnings("unused")
public class TargetAttractor implements ReleaseListener, TargetListener, TickListener, PluginHook {
    private Component current;
    private final Vector2 offset = new Vector2();

    @Override
    public void onTick(GameBoard host, float dt) {
        if (current != null) {
            List<? extends BaseBody> touches = host.getTouches();
            int size = touches.size();
            for (int i = 0; i < size; i++) {
                BaseBody body = touches.get(i);
                // Offset from the body to the target, reused per body to avoid allocation.
                offset.setFrom(current);
                offset.subtract(body);
                float length = offset.length();
                // Far offsets are capped to length 10: an offset of (300, 400), length 500,
                // becomes (6, 8). Offsets up to 100 pass through whole.
                if (length > 100f) offset.normalize().scale(10f);
                // The force is the offset itself, so the capped force drops sharply at the
                // threshold: a body 90 away gets a force of length 90, while one 110 away gets
                // only 10.
                host.applyTouchForce(body, offset.x, offset.y);
            }
        }
    }

    @Override
    public void onTarget(GameBoard host, Component component) {
        // Deactivate the previous target first so only the new one stays active; component must
        // not be null.
        if (current != null) {
            current.setActive(false);
        }

        current = component;
        component.setActive(true);
    }

    @Override
    public void onAttach(GameBoard host, GameController ruleWriter) {
        ruleWriter.addTargetListener(this);
        ruleWriter.addReleaseListener(this);
        ruleWriter.addTickListener(this);

        // No target after attach, so ticks do nothing until onTarget.
        current = null;
    }

    @Override
    public void onRemoved(GameBoard host, Component toRemove) {
        // Forget a removed target so ticks stop steering toward it.
        if (current == toRemove) {
            current = null;
        }
    }
}
