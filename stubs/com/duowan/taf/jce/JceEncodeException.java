// Stand-in for the JCE protocol library, written for this project: thrown when a value can't be encoded.
package com.duowan.taf.jce;

public class JceEncodeException extends RuntimeException {

    public JceEncodeException(String message) {
        super(message);
    }
}
