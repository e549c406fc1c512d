package com.dallevex.mtp.hyns.wup;

/**
 * The wup protocol registered for unipacket calls; same packets, its own transporter and url.
 */
public class UnipacketProtocol extends WupProtocol {
}
