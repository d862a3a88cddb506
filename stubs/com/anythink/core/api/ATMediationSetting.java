package com.anythink.core.api;

/**
 * Stand-in for com.anythink.core.api.ATMediationSetting of the AnyThink SDK (passed through, no members called).
 */
public class ATMediationSetting {
}
