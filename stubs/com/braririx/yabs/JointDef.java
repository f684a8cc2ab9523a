// Stands in for the engine's physics: the jbox2d ray-cast callback `aim` under the name its callers use.
package com.braririx.yabs;

public interface JointDef extends aim {
}
