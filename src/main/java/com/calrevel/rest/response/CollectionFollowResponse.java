package com.calrevel.rest.response;

/**
 * Answer to following or unfollowing a songbook; only its success is used.
 */
public class CollectionFollowResponse {
}
