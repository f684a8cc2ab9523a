/*
 * Steering behaviour over a fixed list of components. withTargets replaces the list, apply calls
 * applyTo on each member, and accepts tests membership. isSatisfied fails as soon as a board query
 * for any member matches a body outside the group through notInGroup.
 */
package com.braririx.yabs;

import java.util.ArrayList;

class TargetGroup extends SteeringBehaviour {
    private final ArrayList targets = new ArrayList(10);

    private final Filter notInGroup = new NotInGroupPredicate(this);

    @Override
    public SteeringBehaviour withTargets(ArrayList targets) {
        this.targets.clear();
        ListUtil.replaceContents(this.targets, targets);
        return this;
    }

    @Override
    public void apply(GameBoard board, float dt) {
        for (int i = 0, c = targets.size(); i < c; i++) {
            applyTo(board, (Component) targets.get(i));
        }
    }

    @Override
    public void forEachMatch(GameBoard board, Filter pred) {
        board.connectBodyList(targets, pred);
    }

    @Override
    public boolean accepts(Component obj) {
        return targets.contains(obj);
    }

    @Override
    public boolean isSatisfied(GameBoard board) {
        for (int i = 0, c = targets.size(); i < c; i++) {
            Component o = (Component) targets.get(i);

            // A true result from queryBody with the inverted filter means this member touches a
            // non-member, so the group is not satisfied.
            if (board.queryBody(o, notInGroup)) {
                return false;
            }
        }

        return true;
    }
}
