package com.calrevel.events;

/**
 * Posted once the ads blocker has been bought, so lists drop their ad rows.
 */
public class AdsBlockerEvent {

}
