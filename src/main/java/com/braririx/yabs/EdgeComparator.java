/*
 * Orders ContactInfo pairs by descending scoreFor from the owning BonusRules. It returns c2's
 * score minus c1's, so if c1 scores 5 and c2 scores 20, the result 15 puts c2 first.
 */
package com.braririx.yabs;

import java.util.Comparator;

class EdgeComparator implements Comparator {
	
	final BonusRules owner;
	
	EdgeComparator(BonusRules owner) {
		this.owner = owner;
	}

	public int compareEdges(ContactInfo c1, ContactInfo c2) {
        return owner.scoreFor((Component) c2.bodyA, (Component) c2.bodyB) -
        	   owner.scoreFor((Component) c1.bodyA, (Component) c1.bodyB);
    }

	@Override
	public int compare(Object other1, Object other2) {
        return compareEdges((ContactInfo) other1, (ContactInfo) other2);
    }
    
}
