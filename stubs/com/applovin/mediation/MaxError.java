// Stand-in for AppLovin MAX: why a load or a display failed.
package com.applovin.mediation;

public interface MaxError {
}
