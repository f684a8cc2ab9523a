/*
 * Callback that BodyList.forEach applies once per visitor to each live body.
 */
package com.braririx.yabs;

public interface BodyVisitor
{
    void visit(final TrackBody body);
}
