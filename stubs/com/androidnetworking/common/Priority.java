/* Stand-in for Fast Android Networking's Priority: accepted; the stand-in runs requests in order. */
package com.androidnetworking.common;

public enum Priority { LOW, MEDIUM, HIGH, IMMEDIATE }
