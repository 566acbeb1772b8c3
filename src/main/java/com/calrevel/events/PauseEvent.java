/*
 * Carries no data; its class alone identifies the event.
 */
package com.calrevel.events;

public class PauseEvent {

}
