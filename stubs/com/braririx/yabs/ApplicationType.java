// Stands in for the engine's kind-of-application enum.
package com.braririx.yabs;

public enum ApplicationType {
    Android, Desktop
}
