// Stands in for the GetJar SDK's user account.
package com.getjar.sdk;

public class User {
}
