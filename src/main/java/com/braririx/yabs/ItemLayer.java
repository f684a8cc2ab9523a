package com.braririx.yabs;

import java.util.List;

/**
 * Steers every touch body with ZoneBehaviour, using the touch velocity as per-body state and touch
 * damping and movement as outputs.
 */
@SuppressWarnings("unused")
public class ItemLayer extends ZoneBehaviour<GameWorld2, BaseBody> implements TickListener, PluginHook {
    @Override
    protected Vector2 createState(GameWorld2 handler, BaseBody body) {
        return handler.getTouchVelocity(body);
    }

    /**
     * Indexed loop over the world's touch list; every touch gets one update per tick.
     */
    @Override
    public void onTick(GameWorld2 handler, float dt) {
        List<? extends BaseBody> touches = handler.getTouches();
        for (int i = 0; i < touches.size(); ++i) {
            BaseBody body = touches.get(i);
            update(handler, body);
        }
    }

    @Override
    protected void steer(GameWorld2 handler, BaseBody body, float amount) {
        handler.setTouchDamping(body, amount);
    }

    @Override
    protected void steerVector(GameWorld2 handler, BaseBody body, float amount, float angle) {
        handler.moveTouch(body, amount, angle);
    }

    @Override
    public void onAttach(GameWorld2 host, GameController ruleWriter) {
        // Registers with the controller only after configuring.
        configure(host.getGroundLevel() + 14, 120f);
        ruleWriter.addRuleF(this);
    }

}
