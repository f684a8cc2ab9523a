/*
 * Prebuilds one text label per distinct quantized number, then draws them at timed joints, looking
 * each label up by the joint's count and fading it in and out over the joint's lifetime. Counts
 * with no prebuilt label are skipped, and dispose releases every label.
 */
package com.braririx.yabs;

import java.util.List;

public class NumberLabelRenderer implements Disposable {

    private final FontType fontType = FontType.NUM;
    private final Color labelColor = Color.BASE;
    private final Color tint = new Color();
    private final java.util.HashMap<Integer, TextLabel> labels = new java.util.HashMap<>();

    public NumberLabelRenderer() {
        int previous = 0;
        int x = 5;
        while (x < 500) {
            int value;
            // skip values that quantize to the previous label
            while ((value = Quantizer.quantize(x)) == previous) {
                x++;
            }
            TextLabel label = new TextLabel(fontType.getFont(), false);
            String s = "" + value;
            TextMetrics metrics = fontType.measure(s);
            // The offsets center the text horizontally and shift it by half the gap between the
            // measured height and the line height.
            label.setText(s, -metrics.width / 2.0F, (metrics.height - fontType.lineHeight()) / 2.0F);
            label.setColor(Color.BASE);
            labels.put(value, label);
            // x restarts one past the last value, so each value is built once, keyed by the
            // quantized value itself.
            x = value + 1;
            previous = value;
        }
    }

    @Override
    public void dispose() {
        for (TextLabel s : labels.values()) {
            s.dispose();
        }
    }

    public void render(List<TimedJoint> snaps, HudRenderer renderer) {
        Batch batch = renderer.beginBatch();
        float sf = Game.screenLayout.uiScale;
        for (int i = 0, count = snaps.size(); i < count; i++) {
            TimedJoint snap = snaps.get(i);
            Component t = snap.piece;
            tint.set(labelColor);
            tint.alpha = 1;
            // Fades in as age goes from 0 to 0.2, so age = 0.1 gives half opacity. Fades out
            // over the last 0.2 before the timeout.
            tint.alpha *= MathUtil.clampedInverseLerp(snap.age, 0, 0.2f);
            // With timeout 1 and age 0.9 this factor is 1 - 0.5, so alpha ends at 0.5.
            tint.alpha *= 1 - MathUtil.clampedInverseLerp(snap.age, snap.timeout - 0.2f, snap.timeout);
            TextLabel label = labels.get(snap.count);
            if (label != null) {
                label.setPosition(t.x * sf, t.y * sf);
                label.setColor(tint);
                label.draw(batch);
            }
        }
    }
}
