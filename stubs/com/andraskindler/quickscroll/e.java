/*
 * Stand-in for the fast-scroll library's adapter interface, which no registry serves; written
 * from its callers, under the short names the code calls.
 */
package com.andraskindler.quickscroll;

public interface e {
    /** The indicator text for a list position. */
    String a(int position, int total);

    /** The list position to scroll to for a touched position. */
    int b(int position, int total);
}
