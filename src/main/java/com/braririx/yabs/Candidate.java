/*
 * Pairs a target with the coverage score that computeCandidates assigned to it.
 */
package com.braririx.yabs;

class Candidate {
    Component target;
    float score;
}
