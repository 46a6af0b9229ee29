// Stand-in for the Facebook SDK (an error); not the real library.
package com.facebook;

public class FacebookException extends RuntimeException {
}
