/*
 * Declares a class with no fields, methods or superclass beyond Object.
 */
package com.ixviRex.Odyssey.com.nifty.homepage2;

public class RootActivity {
}
