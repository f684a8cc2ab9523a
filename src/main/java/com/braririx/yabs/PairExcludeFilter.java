/*
 * Filter accepting exactly the components its PairSteering owner does not target, the inverse of
 * owner.accepts.
 */
package com.braririx.yabs;

class PairExcludeFilter implements Filter
{
    final PairSteering owner;

    PairExcludeFilter(final PairSteering owner)
    {
        this.owner = owner;
    }

    public boolean accept(final Component c)
    {
        return !this.owner.accepts(c);
    }

    @Override
    public boolean matches(final Object o)
    {
        return this.accept((Component) o);
    }
}
