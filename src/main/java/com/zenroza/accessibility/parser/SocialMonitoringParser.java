package com.zenroza.accessibility.parser;

import base.BaseParser;

/**
 * Subclasses must implement parse(); this class adds no state itself.
 */
public abstract class SocialMonitoringParser extends BaseParser {

    public abstract void parse();
}
