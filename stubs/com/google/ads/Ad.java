/*
 * Stand-in for the ad SDK's Ad type (an ad service that can't be had here): the app only compares
 * an Ad with the one it loaded.
 */
package com.google.ads;

public interface Ad {
}
