package com.calrevel.rest.response;

/**
 * Answer to a push registration; only its success is used.
 */
public class GcmResponse {
}
