/*
 * Filter that inverts TargetGroup.accepts, so it matches components outside the owner group;
 * matches casts its argument to Component.
 */
package com.braririx.yabs;

class NotInGroupPredicate implements Filter {
    final TargetGroup owner;

    NotInGroupPredicate(TargetGroup owner) {
        this.owner = owner;
    }

    public boolean accepts(Component obj) {
        return !owner.accepts(obj);
    }

    @Override
    public boolean matches(Object obj) {
        return accepts((Component) obj);
    }
}
