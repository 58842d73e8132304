package com.zenroza.qustodioapp.service.messaging;

/**
 * Has no state. The static block runs once per class load, not once per instance.
 */
public class ADMMessageHandlerService {
    // Creates the class logger when the class is loaded.
    static {
        org.slf4j.LoggerFactory.getLogger(ADMMessageHandlerService.class);
    }

    public ADMMessageHandlerService() {
    }
}
