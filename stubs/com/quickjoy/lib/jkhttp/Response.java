// Stand-in for the SDK's HTTP helper library: an answer's status and body.
package com.quickjoy.lib.jkhttp;

public class Response {
    public final int code;
    public final String body;

    public Response(int code, String body) {
        this.code = code;
        this.body = body;
    }
}
