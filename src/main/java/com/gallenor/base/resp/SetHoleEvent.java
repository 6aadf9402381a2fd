/*
 * Event type built from an int socket handle argument; it keeps no fields.
 */
package com.gallenor.base.resp;

public class SetHoleEvent {

    public SetHoleEvent(int socketHandle) {

    }
}
