/*
 * Marker type with no methods; SongbookLoader only stores and captures it.
 */
package com.calrevel.rest.api;

public interface SongbookSelectionListener {
}
