/*
 * The two results passed to an OutcomeListener.
 */
package com.braririx.yabs;

enum Outcome
{
    SUCCESS,
    FAIL
}
