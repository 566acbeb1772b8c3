/*
 * Marker event that AuthHelper.logout posts once account removal completes.
 */
package com.calrevel.events;

public class LogoutEvent {

}
