/*
 * Connectivity message: connect holds the state, and the constructor sets what to NETWORK_STATUS.
 */
package com.fy.fywait.message;

public class NetworkMessage extends BaseMessage {

    public boolean connect;

    public NetworkMessage(boolean connect) {
        this.connect = connect;
        this.what = MessageType.NETWORK_STATUS;
    }
}
