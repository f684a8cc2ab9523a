/*
 * Holds a charge that rises only to a larger input, snapping to 1 and returning false when it
 * passes 0.99; every other call returns true. When the input is 0, enabled is false and the charge
 * is positive, it decays by 1/3 per second, so 0.5 with dt 0.3 becomes 0.4, never below 0.
 */
package com.braririx.yabs;

public class ChargeMeter {
    private float charge;

    public void reset() {
        this.charge = 0;
    }

    public boolean update(boolean enabled, float charge, float dt) {
        if (charge > this.charge) {
            this.charge = charge;
            if (this.charge > 0.99) {
                this.charge = 1;
                return false;
            }
        } else if (charge == 0 && !enabled && this.charge > 0) {
            float cooldown = 2 / 6.0f;
            this.charge = Math.max(0, this.charge - cooldown * dt);
        }
        return true;
    }

    public float getCharge() {
        return charge;
    }
}
