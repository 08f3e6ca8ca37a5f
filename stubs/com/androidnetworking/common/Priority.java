/* Stand-in for Fast Android Networking's Priority: higher priorities run first. */
package com.androidnetworking.common;

public enum Priority { LOW, MEDIUM, HIGH, IMMEDIATE }
