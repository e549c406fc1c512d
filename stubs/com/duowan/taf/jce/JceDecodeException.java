// Stand-in for the JCE protocol library, written for this project: thrown when bytes don't decode.
package com.duowan.taf.jce;

public class JceDecodeException extends RuntimeException {

    public JceDecodeException(String message) {
        super(message);
    }
}
