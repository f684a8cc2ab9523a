package com.braririx.yabs;

/**
 * One scored target, refilled on each candidate computation.
 */
class Candidate {
    Entity target;
    float score;
}
