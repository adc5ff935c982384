/*
 * Declares a package-private class that has no members.
 */
package com.solvano.math.tmath.util;

class EmptyHolder {
}
