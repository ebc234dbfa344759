/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.britelio.jrjia.common;

class BaseMarker {
}
