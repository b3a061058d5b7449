// Stands in for the Facebook SDK 4.x HttpMethod (sign-in service's Graph API).
package com.facebook;

/**
 * Only POST here; the SDK's HttpMethod also has GET and DELETE.
 */
public enum HttpMethod {
	POST
}
