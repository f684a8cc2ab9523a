/*
 * Filter accepting exactly the components its TripleSteering owner does not target, inverting
 * owner.accepts for the checks in isSatisfied.
 */
package com.braririx.yabs;

class TripleExcludeFilter implements Filter
{
    final TripleSteering owner;

    TripleExcludeFilter(final TripleSteering owner)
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
