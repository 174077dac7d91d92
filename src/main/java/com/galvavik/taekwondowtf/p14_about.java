/*
 * Shows the p14_about layout and sub menu through p13_reference's code.
 */
package com.galvavik.taekwondowtf;

public class p14_about extends p13_reference {
}
