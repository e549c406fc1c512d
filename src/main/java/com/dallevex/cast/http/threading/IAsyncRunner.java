/*
 * Runs each connection's ClientHandler and is told when one closes or when all should close.
 */
package com.dallevex.cast.http.threading;

import com.dallevex.cast.http.ClientHandler;

public interface IAsyncRunner {
    void closeAll();

    void closed(ClientHandler clientHandler);

    void exec(ClientHandler code);
}
