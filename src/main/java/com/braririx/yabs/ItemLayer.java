/*
 * Runs zone behaviour for board touches: on each tick it calls the inherited update once per
 * touch. Its prediction and steering hooks forward to the GameBoard's touch velocity, damping and
 * movement calls. onAttach configures the zone from the ground level and then registers for ticks.
 */
package com.braririx.yabs;

import java.util.List;

@SuppressWarnings("unused")
public class ItemLayer extends ZoneBehaviour implements TickListener, PluginHook {
    @Override
    protected Vector2 predict(Object handler, FlaggedVector body) {
        // Handler and body are cast directly, so any other types throw ClassCastException.
        return ((GameBoard) handler).getTouchVelocity((BaseBody) body);
    }

    @Override
    public void onTick(GameBoard handler, float dt) {
        List<? extends BaseBody> touches = handler.getTouches();
        for (int i = 0; i < touches.size(); ++i) {
            BaseBody body = touches.get(i);
            update(handler, body);
        }
    }

    @Override
    protected void steer(Object handler, FlaggedVector body, float amount) {
        ((GameBoard) handler).setTouchDamping((BaseBody) body, amount);
    }

    @Override
    protected void steerVector(Object handler, FlaggedVector body, float amount, float angle) {
        ((GameBoard) handler).moveTouch((BaseBody) body, amount, angle);
    }

    @Override
    public void onAttach(GameBoard host, GameController ruleWriter) {
        configure(host.getGroundLevel() + 14, 120f);
        ruleWriter.addTickListener(this);
    }

}
