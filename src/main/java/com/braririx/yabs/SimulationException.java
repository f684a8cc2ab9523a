/*
 * Unchecked exception carrying no message or cause.
 */
package com.braririx.yabs;

public class SimulationException extends RuntimeException
{
    public SimulationException()
    {

    }
}
