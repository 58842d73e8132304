package com.zenroza.qustodioapp.service.messaging;

/**
 * Has no state. The static block runs once per class load, not once per instance.
 */
public class ADMMessageHandlerService {
    // Creates the class logger when the class is loaded.
    static {
        j.b.b_2.a(ADMMessageHandlerService.class);
    }

    public ADMMessageHandlerService() {
    }
}
