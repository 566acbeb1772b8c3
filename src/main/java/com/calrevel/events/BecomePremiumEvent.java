package com.calrevel.events;

/**
 * Posted once a premium subscription has been bought.
 */
public class BecomePremiumEvent {

}
