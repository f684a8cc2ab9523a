/*
 * Which way a FadeAnimator moves its level: UP toward maxLevel, DOWN toward zero.
 */
package com.braririx.yabs;

enum FadeDirection {
    UP, DOWN
}
