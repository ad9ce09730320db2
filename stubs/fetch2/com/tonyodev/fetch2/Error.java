// Stand-in for Fetch2's download Error.
package com.tonyodev.fetch2;

public enum Error {
    NONE, UNKNOWN, HTTP_NOT_FOUND, REQUEST_NOT_SUCCESSFUL, UNKNOWN_IO_ERROR, FETCH_ALREADY_CLOSED
}
