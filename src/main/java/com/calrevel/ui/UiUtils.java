/*
 * Empty final utility class with no members.
 */
package com.calrevel.ui;

public final class UiUtils {

}
